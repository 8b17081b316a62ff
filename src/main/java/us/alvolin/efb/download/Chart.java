/*
 * Holds one chart's catalog entry and its download state as a mutable bean. It stores identity
 * (name, key, path, section, index), cycle dates as MM/dd/yyyy strings, and progress such as
 * percent, bytes downloaded, total length and a Fetch download Status. Most members are plain
 * getters and setters with no validation, so callers may set and read state in any order. Date
 * strings become Date objects only on demand, through one shared static formatter, and hasExpired
 * builds on that parse. isRaster classifies the chart purely by its section label.
 */
package us.alvolin.efb.download;

import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Status;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Chart {
    /**
     * These fields are read and written directly rather than through accessors; downloaded is the
     * only one that also has a getter and setter.
     */
    public boolean requiresInstallation = false;
    public boolean installing = false;
    public Priority priority = Priority.NORMAL;
    public NetworkType network = NetworkType.ALL;
    public boolean waiting_on_network = false;
    public long downloaded = 0L;

    /**
     * All of these stay null until set; start_date and end_date must be in MM/dd/yyyy form for
     * getStarts and getEnd to parse them.
     */
    String name, description, key, status_txt, source, file_name, type, start_date, end_date, path, server_sub_directory, cycle_code;
    /**
     * error and rem start as empty strings, so getError and getRem return non-null text on a fresh
     * chart.
     */
    String section, error = "", rem = "";
    /**
     * cycle_days defaults to 28, and index, pct and download_id start at 0.
     */
    int pct, cycle_days = 28, download_id, index = 0;
    Status status = Status.NONE;
    /**
     * deletable and firstprogress start true, while needs_download and selected start false.
     */
    boolean needs_download, deletable = true, firstprogress = true, selected;
    long length;
    Cycle downloadedCycle, availableCycle;

    /**
     * Static, so every Chart parses its dates through this one formatter; it is lenient by
     * default, so an out-of-range field such as month 13 rolls over instead of failing.
     */
    final static SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

    public boolean isRaster() {
        // Exact, case-sensitive match against seven section labels; any other label, including a
        // null section, gives false because each literal is the receiver of equals.
        return "Lower US Sectionals".equals(getSection()) || "Lower US TACs".equals(getSection()) || "Raster Charts".equals(getSection()) || "Alaska Sectional".equals(getSection()) || "Alaska TAC".equals(getSection()) || "Low Enroute IFR (Lower 48)".equals(getSection()) || "High Enroute IFR (Lower 48)".equals(getSection());
    }

    public Chart() {
    }

    /**
     * Sets only the identity fields; status, dates, cycles and progress keep their field defaults.
     */
    public Chart(String name, String description, String key, String path, String section, int index) {
        this.name = name;
        this.description = description;
        this.key = key;
        this.path = path;
        this.index = index;
        this.section = section;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isFirstprogress() {
        return firstprogress;
    }

    public void setFirstprogress(boolean firstprogress) {
        this.firstprogress = firstprogress;
    }

    public int getPct() {
        return pct;
    }

    public void setPct(int pct) {
        this.pct = pct;
    }

    public String getRem() {
        return rem;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public boolean isDeletable() {
        return deletable;
    }


    public int getCycle_days() {
        return cycle_days;
    }

    public void setCycle_days(int cycle_days) {
        this.cycle_days = cycle_days;
    }

    public int getDownload_id() {
        return download_id;
    }

    public void setDownload_id(int download_id) {
        this.download_id = download_id;
    }

    public void setDownloadedCycle(Cycle downloadedCycle) {
        this.downloadedCycle = downloadedCycle;
    }

    public Cycle getDownloadedCycle() {
        return downloadedCycle;
    }

    public Cycle getAvailableCycle() {
        return availableCycle;
    }

    public void setAvailableCycle(Cycle availableCycle) {
        this.availableCycle = availableCycle;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getKey() {
        return key;
    }

    public String getPath() {
        return path;
    }

    public String getStatus_txt() {
        return status_txt;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setStatus_txt(String status_txt) {
        this.status_txt = status_txt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getNeeds_download() {
        return needs_download;
    }

    public void setNeeds_download(boolean needs_download) {
        this.needs_download = needs_download;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getCycle_code() {
        return cycle_code;
    }

    public void setCycle_code(String cycle_code) {
        this.cycle_code = cycle_code;
    }

    /**
     * Parses start_date on each call; a null or unparseable string throws inside the try and is
     * swallowed, so the caller gets null rather than an exception.
     */
    public Date getStarts() {
        Date date = null;
        try {
            date = sdf.parse(this.start_date);
        } catch (Exception e) {
        }
        return date;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    /**
     * Works like getStarts but on end_date; null means the end date is missing or malformed.
     */
    public Date getEnd() {
        Date date = null;
        try {
            date = sdf.parse(this.end_date);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * A chart with no parseable end date never counts as expired. The parsed end date falls at
     * midnight at the start of that day, so the chart reads as expired from the beginning of its
     * end date, not after it.
     */
    public boolean hasExpired() {
        return getEnd() != null && getEnd().before(Calendar.getInstance().getTime());
    }

    public String getServer_sub_directory() {
        return server_sub_directory;
    }

    public void setServer_sub_directory(String server_sub_directory) {
        this.server_sub_directory = server_sub_directory;
    }
}

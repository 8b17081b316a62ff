/*
 * Mutable result holder pairing a Status and an InputStream with a when_downloaded long. It does
 * no I/O, and each field keeps its default until set.
 */
package us.alvolin.efb.download;

import java.io.InputStream;

public class FileDownload {

	public enum Status {
		ReuseCached,
		SucessfulNetworkDownload,
		FailedReuseOLd,
		Failed;
	};

	Status status_cd;

	InputStream in;

	long when_downloaded;

	public InputStream getIn() {
		return in;
	}

	public void setIn(InputStream in) {
		this.in = in;
	}

	public Status getStatus_cd() {
		return status_cd;
	}

	public void setStatus_cd(Status status_cd) {
		this.status_cd = status_cd;
	}

	public long getWhen_downloaded() {
		return when_downloaded;
	}

	public void setWhen_downloaded(long when_downloaded) {
		this.when_downloaded = when_downloaded;
	}


}

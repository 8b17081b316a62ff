/*
 * Lists saved chart procedures and lets the user open one, save it as a favorite, or remove it
 * from the favorites. getView inflates a row only when no recycled view is given, keeps its views
 * in a ViewHolder stored as the row tag, and wires the listeners at that time according to the
 * mode. Each bind puts the current Procedure into the tag of every button, and the listeners read
 * it from there. Opening a procedure saves its ident and name to preferences, notifies ProcDB's
 * change listeners and dismisses the dialog passed in. Favorite mode shows a delete button that
 * removes the entry from ProcDB and from the list. Every other mode hides nothing and wires a
 * button that saves the procedure as a favorite.
 */
package us.alvolin.efb.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.db.ProcDB;
import us.alvolin.efb.download.Procedure;
import us.alvolin.efb.lib.prefs.PrefUtils;

public class ProcListAdapter extends ArrayAdapter<Procedure> {
    /**
     * Only Favorite changes behavior here; Recent, Destination and AirportPage all get the
     * add-to-favorite button.
     */
    public enum Mode {
        Recent,
        Favorite,
        Destination,
        AirportPage,
    }

    private Context ctx;
    private LayoutInflater mInflater;
    private List<Procedure> procList;
    /**
     * The dialog the adapter closes after a procedure is opened.
     */
    private Dialog fmt;
    private Mode mode;
    
    private class ViewHolder {
        TextView code;
        TextView nfd;
        TextView name;

        Button view;
        Button delete;
        Button favorite;
        Button georef;
    }

    public ProcListAdapter(Context ctx, LayoutInflater mInflater, int resourceId, List<Procedure> procList, Dialog fmt, Mode mode) {
        super(ctx, resourceId, procList);
        this.ctx = ctx;
        this.mInflater = mInflater;
        this.procList = procList;
        this.fmt = fmt;
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.proc_recent_item, null);

            holder = new ViewHolder();            

            holder.code = (TextView) convertView.findViewById(R.id.code);
            holder.nfd = (TextView) convertView.findViewById(R.id.nfd);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.georef = (Button) convertView.findViewById(R.id.georef);

            holder.view = (Button) convertView.findViewById(R.id.view);
            holder.delete = (Button) convertView.findViewById(R.id.delete);
            holder.favorite = (Button) convertView.findViewById(R.id.favorite);

            convertView.setTag(holder);

            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving the ident and name comes before the notification, so listeners
                    // reading preferences see the new choice.
                    Procedure recentProc = (Procedure) ((Button) v).getTag();
                    PrefUtils.saveProcedure(ctx, recentProc.getIdent(), recentProc.getName());
                    ProcDB.notifyProcChangeListners();

                    // dismiss the Dialog Box
                    fmt.dismiss();
                }
            });

            // Mode is fixed for the adapter, so picking the button set once per inflated row holds
            // for all its reuses.
            if(mode == Mode.Favorite) {
                holder.delete.setVisibility(View.VISIBLE);
                holder.favorite.setVisibility(View.GONE);

                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Procedure favoriteProc = (Procedure) ((Button) v).getTag();
                        ProcDB.deleteProcedureFromFavorites(favoriteProc.getIdent(), favoriteProc.getName());
                        // Removes the entry from the same list the rows are bound from, then
                        // refreshes, so the row disappears without a reload.
                        procList.remove(favoriteProc);
                        notifyDataSetChanged();
                    }
                });

            }
            else {
                // In non-Favorite modes the favorite button only writes to ProcDB and shows a
                // toast; the list is left unchanged.
                holder.favorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Procedure recentProc = (Procedure) ((Button) v).getTag();
                        ProcDB.saveFavoriteProc(recentProc.getIdent(), recentProc.getName());
                        Toast.makeText(ctx, recentProc.getName() + " added to favorite.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        else {
            holder = (ViewHolder) convertView.getTag();            
        }

        // With a null list the row is returned as inflated or recycled, without binding.
        if(procList != null) {
            Procedure procedure = (Procedure) procList.get(position);

            // A null entry also skips binding, so a recycled row keeps the texts and tags from its
            // last procedure.
            if(procedure != null) {
                holder.code.setText(procedure.getIdent());
                holder.name.setText(procedure.getName());
                holder.nfd.setText(procedure.getNfd());

                // All three button tags are refreshed on each bind so shared listeners act on the
                // procedure now shown.
                holder.view.setTag(procedure);
                holder.delete.setTag(procedure);
                holder.favorite.setTag(procedure);

                // recycled rows may have the georef button hidden from an earlier procedure
                if(procedure.getGeorefInfo() == null)
                    holder.georef.setVisibility(View.GONE);
                else
                    holder.georef.setVisibility(View.VISIBLE);
            }
        }


        return convertView;
    }
}

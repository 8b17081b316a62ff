/*
 * Shows one row per procedure, with a button that opens its chart and, on "IAP" rows only, a
 * button that saves it as a favorite. The view button builds the chart path from Prefs.chart_root,
 * the "FAA_DTPP" chart location and the procedure's region. It extracts the PDF from the region's
 * zip when the PDF is missing, then either pops the chart up through ImageUtils or notifies ProcDB
 * listeners and dismisses the dialog, as chosen by withPopup. Each button carries its Procedure as
 * its tag, so the shared listeners act on the row that was clicked.
 */
package us.alvolin.efb.adapters;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.common.ImageUtils;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.ProcDB;
import us.alvolin.efb.download.Procedure;
import us.alvolin.efb.download.UnzipUtil;
import us.alvolin.efb.lib.prefs.PrefUtils;

public class ProcedureListAdapter extends ArrayAdapter<Procedure> {
	
	List<Procedure> procedures;

	Context mContext;
	
	DialogFragment dlg;
	
	FragmentManager mFmt;
	
	private LayoutInflater mInflater;
	
	/**
	 * Both colours are resolved once here; getView gives even positions highlightedColor and odd
	 * positions normalColor.
	 */
	int highlightedColor;
	int normalColor;
	
	/**
	 * When false, the view button dismisses dlg, so dlg must be non-null in that mode.
	 */
	boolean popup=false;
	
	public ProcedureListAdapter(Context mContext,LayoutInflater mInflater,int layout,
			List<Procedure> procedures ,final FragmentManager mFmt,final DialogFragment dlg, boolean withPopup)
	{
		// The base class gets the same list that getView indexes, so its item count matches the
		// rows bound below.
		super(mContext,layout,procedures);
		
    	highlightedColor = mContext.getResources().getColor(R.color.alternate_row_1);
    	normalColor = mContext.getResources().getColor(R.color.windows_background_light);
		this.mInflater = mInflater;
		this.procedures = procedures;
		
		this.mContext = mContext;
		
		this.mFmt=mFmt;
		
		this.dlg=dlg;
		
		popup = withPopup;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ViewHolder  viewHolder;
		
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.ap_procedure_item, null);
			
			viewHolder = new ViewHolder();
			
			viewHolder.code = (TextView) convertView.findViewById(R.id.code);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.view = (Button) convertView.findViewById(R.id.view);
			viewHolder.favorite = (Button) convertView.findViewById(R.id.favorite);
			viewHolder.nfd = (TextView) convertView.findViewById(R.id.nfd);
			
			
			// Listeners are attached only when a row is inflated, but they read the Procedure from
			// the button's tag, which is reset on every bind, so a recycled row acts on the
			// procedure it currently shows.
			viewHolder.favorite.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Procedure proc=(Procedure)((Button)v).getTag();
					ProcDB.saveFavoriteProc(proc.getIdent(),proc.getName());
					Toast.makeText(mContext,proc.getName()+" added to favorite.", Toast.LENGTH_SHORT).show();
				}
			});
			
			viewHolder.view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Procedure proc=(Procedure)((Button)v).getTag();
					
					// The PDF is looked for in a directory named after the region, and the zip is
					// that region's name plus ".zip" in the same parent directory.
					String local = Prefs.chart_root+Prefs.chart_locations.get("FAA_DTPP")+"/"+(proc.getRegion())+"/";
					String zipname = Prefs.chart_root+Prefs.chart_locations.get("FAA_DTPP")+"/"+
										proc.getRegion()+".zip";
							
					String src_file=local+(proc.getPdf());
					
					// Only the one requested PDF is extracted, on demand; if the zip is missing
					// too, nothing is extracted and the check below shows the toast.
					if ((new File(src_file)).exists() == false)
					{
						if ((new File(zipname)).exists() == true)
						{
							UnzipUtil.unzipOne(zipname, proc.getPdf(),src_file);
						}
					}
					
					// Checked again after extraction, so a failed unzip also ends in the "please
					// download first" toast.
					if ((new File(src_file)).exists() == true)
					{
						// The procedure is saved to preferences before the popup or dismissal.
						PrefUtils.saveProcedure(mContext,proc.getIdent(),proc.getName());
						
						if (popup)
						{
							if (mContext != null)  
							    ImageUtils.popupProc(proc, mContext, mFmt);
						}
						else
						{
							ProcDB.notifyProcChangeListners();
							dlg.dismiss();
						}
					}
					else
					{
						Toast.makeText(mContext,"Procedure not found .. please download first",Toast.LENGTH_SHORT).show();						
					}
				
				}
				
			});
			
			convertView.setTag(viewHolder);
		}
		else
			viewHolder = (ViewHolder) convertView.getTag();
		
		Procedure proc = procedures.get(position);
		
		// A null entry is logged and the row is returned without rebinding, so a recycled view
		// keeps the previous row's text and tags.
		if (proc == null)
		{
			Log.e("proc", "Null proc, pos = "+position+" out of "+procedures.size());
			return(convertView);
		}
		
		// Visibility is set in both branches because a recycled row may still carry the other
		// state.
		if ("IAP".equals(proc.getCode())==false) 
		{
			viewHolder.favorite.setVisibility(View.GONE);			
		}
		else 
		{
			viewHolder.favorite.setVisibility(View.VISIBLE);										
		}
		
		viewHolder.code.setText(proc.getCode());
		
		String desc = proc.getName();
		
		// Example: name "A" and nfd "B" give "A (B)", or "A (B) *" when georef info is present;
		// the star is added only when nfd is non-empty.
		if ((proc.getNfd() != null) && (proc.getNfd().length() >0) )
		{
			desc += " ("+proc.getNfd()+")";
			if (proc.getGeorefInfo() != null) 
				desc += " *";
		}
		
		viewHolder.name.setText(desc);
		
		viewHolder.view.setTag(proc);
		
		viewHolder.favorite.setTag(proc);
		
		// This view shows the procedure's ident, while the nfd value goes into the name text
		// above.
		viewHolder.nfd.setText(proc.getIdent());
		viewHolder.nfd.setTag(proc);
		
		
		
		if ((position % 2) == 0)
			convertView.setBackgroundColor(highlightedColor);
		else
			convertView.setBackgroundColor(normalColor);
				
		return(convertView);
	}
	
	/*
	 * holder to cache views in convertView
	 * 
	 */
	private class ViewHolder
	{
		TextView code;
		TextView name;
		Button view;
		Button favorite;
		TextView nfd;
	}

}

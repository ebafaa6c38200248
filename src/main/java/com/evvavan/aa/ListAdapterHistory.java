/*
 * Binds each History row to a numbered title, a thumbnail and a checkbox, keeping a ViewHolder as
 * the row's tag so that recycled rows skip the view lookups. Checkbox state lives in
 * HistoryActivity.cbStatus, indexed by the same position as the list, and the adapter both reads
 * and writes it. Tapping a title starts YTFullScreenPlayer with the movie's fields as intent
 * extras.
 */
package com.evvavan.aa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvavan.aa.db.Table_Movie;
import com.evvavan.aa.player.YTFullScreenPlayer;
import com.evvavan.aa.util.History;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterHistory extends ArrayAdapter<History> {

	Context context;
	/**
	 * The same list passed to the superclass; each position indexes both this list and cbStatus.
	 */
	List<History> his;

	public ListAdapterHistory(Context context, int resource,
			ArrayList<History> history) {
		super(context, resource, history);
		this.context = context;
		this.his = history;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_history, parent, false);
			final ViewHolder v = new ViewHolder();
			v.tvTitle = (TextView) convertView.findViewById(R.id.tVHistTitle);
			v.chkBox = (CheckBox) convertView.findViewById(R.id.chkBoxHistory);
			v.img = (ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(v);
		}
		// Works for new and recycled rows alike, since a new row stores its holder as the tag just
		// above.
		ViewHolder v = (ViewHolder) convertView.getTag();
		// The listener is replaced on every bind before setChecked runs, so a recycled box writes
		// to this row's position and not to the one it showed before. setChecked then fires it
		// with a value cbStatus already holds.
		v.chkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked)
							HistoryActivity.cbStatus.set(position, true);
						else
							HistoryActivity.cbStatus.set(position, false);
					}
				});
		if (HistoryActivity.cbStatus != null
				&& HistoryActivity.cbStatus.size() > 0) {
			// Recycled rows must also be unchecked when this item is not selected
			v.chkBox.setChecked(HistoryActivity.cbStatus.get(position));
		}

		// Numbering starts at one: position 0 shows "1. " followed by the name.
		v.tvTitle.setText(position+1 + ". " + his.get(position).getName());
		ImageLoader.getInstance().displayImage(his.get(position).getImageURL(),
				v.img);
		v.tvTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent in = new Intent(context, YTFullScreenPlayer.class);
				History movie = his.get(position);
				Bundle b = new Bundle();
				b.putString(Table_Movie.ID, movie.getID());
				b.putString(Table_Movie.Name, movie.getName());
				b.putString(Table_Movie.Description, movie.getDescription());
				b.putString(Table_Movie.ImageURL, movie.getImageURL());
				b.putString(Table_Movie.Misc, movie.getMisc());
				in.putExtras(b);
				// The context comes from the constructor, and HistoryActivity passes the
				// application context; starting an activity from a non-activity context needs
				// FLAG_ACTIVITY_NEW_TASK.
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(in);
			}
		});

		return convertView;
	}

	protected class ViewHolder {
		TextView tvTitle;
		CheckBox chkBox;
		ImageView img;
	}

}

/*
 * Supplies targetgallery with one freshly inflated ImageCell per changed face, in list order. Each
 * cell is reset to empty with its position as mCellNumber, so it can accept a drop. The activity
 * context receives the cell's touch, click and long-click events.
 */
package com.elraro.themissing.dragdrop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elraro.themissing.R;

import java.util.ArrayList;

/**
 * An adapter for the image cells of the changed faces.
 */
public class ImageCellAdapter extends BaseAdapter {
	public static final int DEFAULT_NUM_IMAGES = 8;

	private final Context mContext;
	public ViewGroup mParentView = null;

	ArrayList<Mutens> mutensArrayList;

	/**
	 * Construct the adapter with a context and the list of faces to show.
	 */

	public ImageCellAdapter(Context c, ArrayList<Mutens> mutensArrayList) {
		this.mutensArrayList = mutensArrayList;
		mContext = c;
	}

	public int getCount() {
		return mutensArrayList.size();
	}

	public Object getItem(int i) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater li = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored, so each call builds a new view and resets all cell state.
		View v = li.inflate(R.layout.changedfaces, null);

		ImageCell imageCell = (ImageCell) v
				.findViewById(R.id.changedfaceimageview);

		// A non-negative cell number plus mEmpty true are the two conditions ImageCell.acceptDrop
		// checks.
		imageCell.mCellNumber = position;
		imageCell.mEmpty = true;
		// The drawable is found by the resource name stored in the Mutens entry.
		imageCell.setImageResource(mContext.getResources().getIdentifier(
				mutensArrayList.get(position).getName(), "drawable", mContext.getPackageName()));
		// These casts require the context to implement all three listener interfaces, as
		// MatchedTheMissingActivity does.
		imageCell.setOnTouchListener((OnTouchListener) mContext);
		imageCell.setOnClickListener((OnClickListener) mContext);
		imageCell.setOnLongClickListener((OnLongClickListener) mContext);
		return v;
	}

}

/*
 * Supplies gallery with one draggable ImageCell per original face. Drawables are named
 * missinghead1 upward. A found marker is shown for faces already matched. The list it receives is
 * kept in a static field, which ImageCell reads and updates when scoring a drop.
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
import android.widget.ImageView;

import com.elraro.themissing.R;

import java.util.ArrayList;

/**
 * An adapter for the image cells of the original faces.
 */
public class ImageCellAdapterTarget extends BaseAdapter {
	public static final int DEFAULT_NUM_IMAGES = 8;

	private final Context mContext;
	public ViewGroup mParentView = null;

	/**
	 * Static and replaced by each new adapter, so ImageCell always sees the list from the latest
	 * construction.
	 */
	public static ArrayList<OriginalFace> originalFaces;

	/**
	 * Construct the adapter with a context and the list of original faces.
	 */

	public ImageCellAdapterTarget(Context c,
			ArrayList<OriginalFace> originalFaces) {
		ImageCellAdapterTarget.originalFaces = originalFaces;
		mContext = c;
	}

	public int getCount() {
		return originalFaces.size();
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
		View v = li.inflate(R.layout.originalface, null);

		ImageCell imageCell = (ImageCell) v
				.findViewById(R.id.originalfaceimageview);

		ImageView foundImageView = (ImageView) v
				.findViewById(R.id.foundimageview);

		// The marker is only made visible here, never hidden; the freshly inflated layout supplies
		// the unfound state.
		if (originalFaces.get(position).isFound()) {
			foundImageView.setVisibility(View.VISIBLE);
		}

		// Position doubles as the face number that ImageCell compares with a changed face's index.
		imageCell.mOriginalFaceNumber = position;
		// Not empty, so the cell can be dragged and, with mCellNumber left at -1, never accepts a
		// drop.
		imageCell.mEmpty = false;
		// Position is zero-based while names start at 1: position 0 loads missinghead1.
		imageCell.setImageResource(mContext.getResources().getIdentifier(
				"missinghead" + (position + 1), "drawable", mContext.getPackageName()));
		imageCell.setOnTouchListener((OnTouchListener) mContext);
		imageCell.setOnClickListener((OnClickListener) mContext);
		imageCell.setOnLongClickListener((OnLongClickListener) mContext);
		return v;
	}

}

/*
 * Shows a grid of item types: one text entry, six image categories and one shape entry. The list
 * is built once in onCreate and kept in a field. Each call to onCreateView inflates the grid, sets
 * its click listener and wraps that same list in a new adapter.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.norratix.store.R;
import com.norratix.store.adapter.ImageTextAdapter;
import com.norratix.store.model.ImageItem;
import com.norratix.store.model.ShapeItem;
import com.norratix.store.model.TextItem;

import java.util.ArrayList;

public class WatchItemTypeFragment extends Fragment {
	GridView gridView;
	/**
	 * Filled in onCreate, which runs before onCreateView, so the adapter gets the full list. The
	 * order of the adds is the grid order.
	 */
	ArrayList items = new ArrayList();
	ImageTextAdapter adapter;

	private void loadItems() {
		// Grid positions are 0 for text, 1 to 6 for picture, hat, shoes, clothes, accessories and
		// bags, and 7 for shape.
		TextItem textItem = new TextItem();
		textItem.setTitle(getString(R.string.str_header_item_type));
		textItem.setIconResource(R.drawable.ic_text_cursor_2);
		items.add(textItem);
		ImageItem imageItem = new ImageItem();
		imageItem.setTitle(getString(R.string.str_choose_picture_item_type));
		imageItem.setIconResource(R.drawable.ic_knitting_1);
		items.add(imageItem);
		imageItem = new ImageItem();
		imageItem.setTitle(getString(R.string.str_choose_hat_item_type));
		imageItem.setIconResource(R.drawable.ic_cloth_hat_1);
		items.add(imageItem);
		imageItem = new ImageItem();
		imageItem.setTitle(getString(R.string.str_choose_shoes_item_type));
		imageItem.setIconResource(R.drawable.ic_cloth_shoes_1);
		items.add(imageItem);
		imageItem = new ImageItem();
		imageItem.setTitle(getString(R.string.str_choose_clothes_item_type));
		imageItem.setIconResource(R.drawable.ic_cloth_clothes_1);
		items.add(imageItem);
		imageItem = new ImageItem();
		imageItem.setTitle(getString(R.string.str_choose_accessories_item_type));
		imageItem.setIconResource(R.drawable.ic_cloth_sunglasses_1);
		items.add(imageItem);
		imageItem = new ImageItem();
		imageItem.setTitle(getString(R.string.str_choose_bags_item_type));
		imageItem.setIconResource(R.drawable.ic_cloth_bag_1);
		items.add(imageItem);
		ShapeItem shapeItem = new ShapeItem();
		shapeItem.setTitle(getString(R.string.str_watch_surface_shape));
		shapeItem.setIconResource(R.drawable.ic_round);
		items.add(shapeItem);
	}

	/**
	 * The section number is stored in the arguments under "section_number", so it survives the
	 * fragment being recreated.
	 */
	public static WatchItemTypeFragment newInstance(int sectionNumber) {
		WatchItemTypeFragment fragment = new WatchItemTypeFragment();
		Bundle args = new Bundle();
		args.putInt("section_number", sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's own XML layout parameters are not applied at
		// inflation.
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.watchitem_type_fragment, null);
		gridView = (GridView) rootView.findViewById(R.id.fragment_gridview);
		// The listener is given this fragment.
		gridView.setOnItemClickListener(new SectionTabSelectListener(this));
		adapter = new ImageTextAdapter(items, i());
		gridView.setAdapter(adapter);
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadItems runs once per fragment instance, so rebuilding the view does not add the items
		// twice.
		loadItems();
	}
}

package com.bradetia.servicebridge.client.screens;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradetia.IServiceBridge.data.entity.KBItem;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 * 
 * Knowledge base items Adapter
 * 
 */
public class KBListViewAdapter {

	/**
	 * Rows shown by the adapter, in display order. ListView positions index straight into this
	 * vector, separator rows included.
	 */
	private Vector<ViewListItem> thelistData = new Vector<ViewListItem>();
	public ViewListAdapter adapter;
	public boolean grouped = false;

	/**
	 * Knowledge base list item
	 * 
	 * 
	 */
	public class ViewListItem {
		public KBItem kbItem;
		public boolean first;

		private ViewListItem() {
		}
	} // END CLASS

	public KBListViewAdapter(Context c, boolean _grouped) {
		adapter = new ViewListAdapter(c);
		grouped = _grouped;
	}

	/**
	 * Sort knowledge base items list by item name and name
	 * 
	 * @param vLinkedList
	 */
	public static void SortKBList(List<KBItem> vLinkedList) {
		// Sorts the caller's list in place by item name, then by name.
		Collections.sort(vLinkedList, new KBListComparator());
	}

	/**
	 * 
	 * Sort knowledge base items list by item name and name
	 * 
	 */
	public static void SortKBVector(Vector vLinkedList) {
		// Raw vector: every element must be a KBItem, or the comparator throws ClassCastException.
		Collections.sort(vLinkedList, new KBListComparator());
	}

	/**
	 * Compile items and separators
	 * 
	 * @param theList
	 */
	private Vector<KBItem> compileGroups(Vector<KBItem> theList) {
		// Builds the grouped list in five passes over the sorted input, one per item type, in the
		// order 101, 102, 1, 0, 100. Items of any other type are left out. Within a pass, a
		// separator titled with the item name is inserted whenever the itemId~itemName key
		// changes. The start value holds no '~' while every key does, so the first item of each
		// pass always gets a separator. Example: sorted type 101 items (id 7, "Manuals"), (id 5,
		// "Tools"), (id 5, "Tools") give [separator "Manuals", item, separator "Tools", item,
		// item].
		String lastType = "@@#$@#%#$";
		String thisType = "@@#$@#%#$";
		Vector<KBItem> reList = new Vector<KBItem>();

		String strKey = null;
		// 101-
		for (int i = 0; i < theList.size(); i++) {
			final KBItem kb = theList.get(i);
			strKey = kb.getItemId() + "~" + kb.getItemName();
			if (kb.getItemType() != 101) {
				continue;
			}

			if (!StringUtilis.strEqual(lastType, strKey)) {
				// SEPARATOR GOES HERE
				KBItem theItem = new KBItem(true);
				theItem._asSeparator = true;
				theItem._sepTitle = kb.getItemName();

				reList.add(theItem);
				lastType = strKey;
			}

			reList.add(kb);
		}

		// 102-
		lastType = "@@#$@#%#$";
		for (int i = 0; i < theList.size(); i++) {
			final KBItem kb = theList.get(i);
			strKey = kb.getItemId() + "~" + kb.getItemName();
			if (kb.getItemType() != 102) {
				continue;
			}

			if (!StringUtilis.strEqual(lastType, strKey)) {
				// SEPARATOR GOES HERE
				KBItem theItem = new KBItem(true);
				theItem._asSeparator = true;
				theItem._sepTitle = kb.getItemName();

				reList.add(theItem);
				lastType = strKey;
			}

			reList.add(kb);
		}

		// 1-
		lastType = "@@#$@#%#$";
		for (int i = 0; i < theList.size(); i++) {
			final KBItem kb = theList.get(i);
			strKey = kb.getItemId() + "~" + kb.getItemName();
			if (kb.getItemType() != 1) {
				continue;
			}

			if (!StringUtilis.strEqual(lastType, strKey)) {
				// SEPARATOR GOES HERE
				KBItem theItem = new KBItem(true);
				theItem._asSeparator = true;
				theItem._sepTitle = kb.getItemName();

				reList.add(theItem);
				lastType = strKey;
			}

			reList.add(kb);
		}

		// 0-
		lastType = "@@#$@#%#$";
		for (int i = 0; i < theList.size(); i++) {
			final KBItem kb = theList.get(i);
			strKey = kb.getItemId() + "~" + kb.getItemName();
			if (kb.getItemType() != 0) {
				continue;
			}

			if (!StringUtilis.strEqual(lastType, strKey)) {
				// SEPARATOR GOES HERE
				KBItem theItem = new KBItem(true);
				theItem._asSeparator = true;
				theItem._sepTitle = kb.getItemName();

				reList.add(theItem);
				lastType = strKey;
			}

			reList.add(kb);
		}

		// 100-
		lastType = "@@#$@#%#$";
		for (int i = 0; i < theList.size(); i++) {
			final KBItem kb = theList.get(i);
			strKey = kb.getItemId() + "~" + kb.getItemName();
			if (kb.getItemType() != 100) {
				continue;
			}

			if (!StringUtilis.strEqual(lastType, strKey)) {
				// SEPARATOR GOES HERE
				KBItem theItem = new KBItem(true);
				theItem._asSeparator = true;
				theItem._sepTitle = kb.getItemName();

				reList.add(theItem);
				lastType = strKey;
			}

			reList.add(kb);
		}

		return reList;
	}

	/**
	 * Grouping is applied in refreshList, so a change here regroups only on the next refresh,
	 * while row backgrounds follow the new value at once.
	 */
	public void SetGrouped(boolean _grouped) {
		grouped = _grouped;
	}

	/**
	 * Attach the adapter and the item click handler to the list view
	 * 
	 * @param list
	 */
	public void adoptListView(ListView list) {
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions include separator rows, so they map one to one onto thelistData.
				final ViewListItem holder = thelistData.elementAt(position);
				AppGlobal.getInstance().handleKBItemClick(holder.kbItem);
			}
		});
	}

	/**
	 * refresh list view items
	 * 
	 * @param theList
	 */
	public void refreshList(Vector theList) {
		thelistData.clear();

		// The caller's vector is sorted in place before grouping, because compileGroups needs
		// equal keys to be adjacent.
		SortKBVector(theList);
		if (grouped) {
			// From here theList is the new grouped vector and the caller's vector is not touched
			// again.
			theList = compileGroups(theList);
		}

		for (int i = 0; i < theList.size(); i++) {
			final ViewListItem theItem = new ViewListItem();
			theItem.kbItem = (KBItem) theList.elementAt(i);

			thelistData.addElement(theItem);

			// Only row 0 is marked first. getView uses it for the top background, and only when
			// not grouped.
			theItem.first = (i == 0);
		}// end for

		// Notify only after thelistData is fully rebuilt, so the ListView never reads a half
		// filled list.
		adapter.notifyDataSetChanged();
	}

	public class ViewListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public ViewListAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
			// Icons are decoded once per adapter and shared by all rows.
			iVideo = BitmapFactory.decodeResource(context.getResources(), R.drawable.icm_video_camera);
			iPhoto = BitmapFactory.decodeResource(context.getResources(), R.drawable.icm_photo_camera);
			iLink = BitmapFactory.decodeResource(context.getResources(), R.drawable.icm_link);
			iDoc = BitmapFactory.decodeResource(context.getResources(), R.drawable.icm_doc);
		}

		private Bitmap iPhoto;
		private Bitmap iVideo;
		private Bitmap iLink;
		private Bitmap iDoc;

		/**
		 * The number of items in the list is determined by the number of
		 * entries in the list data.
		 * 
		 * @see android.widget.ListAdapter#getCount()
		 */
		@Override
		public int getCount() {
			return KBListViewAdapter.this.thelistData.size();
		}

		/**
		 * Returns the list item at the given position.
		 * 
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			return KBListViewAdapter.this.thelistData.get(position);
		}

		/**
		 * Use the array index as a unique id.
		 * 
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			// Ids are positions, so they change whenever refreshList reorders or regroups the
			// rows.
			return position;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to re-inflate it. We only inflate a new View when the
			// convertView supplied
			// by ListView is null.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.kb_item, null);

				// Creates a ViewHolder and store references to the children
				// views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_kb_item_name);
				holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_kb_item_description);
				holder.icon = (ImageView) convertView.findViewById(R.id.icn_kb_icon);

				holder.ll3 = (LinearLayout) convertView.findViewById(R.id.ll_list_item_3);
				holder.tv_sep_title = (TextView) convertView.findViewById(R.id.tv_kb_separator_title);
				holder.ll_sep = (LinearLayout) convertView.findViewById(R.id.ll_kb_separator);

				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}

			// Bind the data efficiently with the holder.
			ViewListItem theItem = thelistData.get(position);
			// if is a separator;;
			if (theItem.kbItem._asSeparator) {
				// Both containers are set on every bind, because a recycled row may last have
				// shown the other kind.
				holder.ll3.setVisibility(View.GONE);
				holder.ll_sep.setVisibility(View.VISIBLE);

				holder.tv_sep_title.setText(theItem.kbItem._sepTitle);
			} else {
				holder.ll3.setVisibility(View.VISIBLE);
				holder.ll_sep.setVisibility(View.GONE);
				holder.tv_name.setText(theItem.kbItem.getName());
				holder.tv_desc.setText(theItem.kbItem.getDescription());
				// The description line is hidden when the text is blank.
				holder.tv_desc
						.setVisibility(StringUtilis.strIsEmptyOrWhiteSpace(holder.tv_desc.getText().toString()) ? View.GONE
								: View.VISIBLE);

				// The icon follows getType (0 photo, 1 video, 2 document, anything else link),
				// which is separate from the getItemType used for grouping.
				if (theItem.kbItem.getType() == EnumSB.KBItemLinkType.Photo) {
					// Photo
					holder.icon.setImageBitmap(iPhoto);
				} else if (theItem.kbItem.getType() == EnumSB.KBItemLinkType.Video) {
					holder.icon.setImageBitmap(iVideo);
				} else if (theItem.kbItem.getType() == EnumSB.KBItemLinkType.PDF) {
					holder.icon.setImageBitmap(iDoc);
				} else {
					holder.icon.setImageBitmap(iLink);
				}
				holder.ll3.setBackgroundResource((theItem.first && !grouped) ? R.drawable.list_bg_top : R.drawable.list_bg_nb);
			}
			return convertView;
		}

		public class ViewHolder {
			public TextView tv_name;
			public TextView tv_desc;
			public ImageView icon;

			public LinearLayout ll3;
			public LinearLayout ll_sep;
			public TextView tv_sep_title;

		}
	} // -- CLASS VIEW ADAPTER

	/**
	 * K B List comparator
	 * 
	 * 
	 */
	public static class KBListComparator implements Comparator {

		/**
		 * Only KBListViewAdapter can create instances.
		 */
		private KBListComparator() {
		}

		/**
		 * Compares by item name, then by name
		 * 
		 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
		 */
		@Override
		public int compare(Object o1, Object o2) {
			KBItem item1 = (KBItem) o1;
			KBItem item2 = (KBItem) o2;

			// A null item name or name throws NullPointerException here.
			int v = item1.getItemName().compareTo(item2.getItemName());
			if (v != 0) {
				return v;
			}

			return item1.getName().compareTo(item2.getName());
		}

	}

} // END CLASS

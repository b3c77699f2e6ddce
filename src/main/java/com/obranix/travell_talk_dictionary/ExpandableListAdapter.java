/*
 * Feeds an ExpandableListView with unit headings as groups and lesson titles as children. Each
 * heading string is the key into childList for its lessons. Group and child ids are only their
 * positions, and hasStableIds reports false. Child titles go through DManager's trimming unless
 * the stored user language is one of four listed ones.
 */
package com.obranix.travell_talk_dictionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Lesson list of MainActivity: the unit headings are the groups and each heading's lesson titles
 * its children. English and Malay titles are file names, shown without their extension and order
 * number, as ShowDataActivity shows the lesson's header.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private DataManager DManager;
	private List<String> headingList;
	private HashMap<String, List<String>> childList;
	/**
	 * Read once in the constructor, with its trailing slash, such as "Urdu/". A language changed
	 * later is not seen by this adapter.
	 */
	private String user_lang;

	public ExpandableListAdapter(Context context, List<String> headingList, HashMap<String, List<String>> childList) {
		this.headingList = headingList;
		this.childList = childList;
		inflater = LayoutInflater.from(context);
		DManager = new DataManager(context);
		user_lang = DManager.getUserLanguage();
	}

	@Override
	public Object getChild(int GrpPosition, int chldPosition) {
		// Two lookups: the group position gives the heading string, and that string keys
		// childList. A heading with no entry in the map makes this throw a NullPointerException.
		return childList.get(headingList.get(GrpPosition)).get(chldPosition);
	}

	@Override
	public long getChildId(int GrpPosition, int chldPosition) {
		return chldPosition;
	}

	@Override
	public View getChildView(int GrpPosition, int chldPosition, boolean isLastchld, View convertview, ViewGroup parent) {
		// A recycled row may come in, so the title has to be set on every call, not just after
		// inflation.
		if(convertview == null)
			convertview = inflater.inflate(R.layout.list_item, null);
		String title = (String) getChild(GrpPosition, chldPosition);
		// The check ignores case but needs the slash. These four languages show titles as stored.
		// Any other language has the extension removed first and then the order number.
		if(!(user_lang.equalsIgnoreCase("Urdu/") || user_lang.equalsIgnoreCase("Arabic/") ||
				user_lang.equalsIgnoreCase("Russian/") || user_lang.equalsIgnoreCase("Chinese/"))){
			title = DManager.removeNum(DManager.removeExtension(title));
		}
		((TextView) convertview.findViewById(R.id.lblListItem)).setText(title);
		return convertview;
	}

	@Override
	public int getChildrenCount(int GrpPosition) {
		// Same two-step lookup as getChild, so a heading missing from childList fails here as
		// well.
		return childList.get(headingList.get(GrpPosition)).size();
	}

	@Override
	public Object getGroup(int GrpPosition) {
		return headingList.get(GrpPosition);
	}

	@Override
	public int getGroupCount() {
		return headingList.size();
	}

	@Override
	public long getGroupId(int GrpPosition) {
		return GrpPosition;
	}

	@Override
	public View getGroupView(int GrpPosition, boolean isExpanded, View convertview, ViewGroup parent) {
		if(convertview == null)
			convertview = inflater.inflate(R.layout.list_group, null);
		((TextView) convertview.findViewById(R.id.lblListHeader)).setText((String) getGroup(GrpPosition));
		return convertview;
	}

	@Override
	public boolean hasStableIds() {
		// The ids are plain positions, which move whenever the lists change, so they cannot be
		// reported as stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int GrpPosition, int chldPosition) {
		return true;
	}
}

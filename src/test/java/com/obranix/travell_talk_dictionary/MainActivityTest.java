package com.obranix.travell_talk_dictionary;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static String childTitle(ExpandableListView list, int group, int child) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		return ((TextView) adapter.getChildView(group, child, false, null, list).findViewById(R.id.lblListItem)).getText().toString();
	}

	@Test
	public void fileNamedNativeLanguageListsUnitsAndCleanLessonTitles() {
		MainActivity main = TestSupport.startMain("English", "Urdu");
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.unitListView);
		assertEquals(6, list.getExpandableListAdapter().getGroupCount());
		assertEquals("Hello", childTitle(list, 0, 0));
		assertEquals("Museum", childTitle(list, 5, 1));
	}
}

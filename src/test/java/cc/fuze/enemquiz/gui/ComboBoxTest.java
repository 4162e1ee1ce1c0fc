/*
 * Exercises ComboBox inside a plain Robolectric activity: its default title, single-select
 * behaviour across reselection and a shorter reload, select-all turned off, and the static
 * instances list releasing a box once its screen is destroyed.
 */
package cc.fuze.enemquiz.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComboBoxTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own started activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private ComboBox box(String... items) {
		ComboBox box = new ComboBox(activity);
		box.setItems(items);
		return box;
	}

	private static void tap(ComboBox box, int position) {
		// Clicks the row through itemList directly, as a user tap on that row would.
		box.itemList.performItemClick(null, position, position);
	}

	@Test
	public void aBoxInflatedWithoutTextShowsTheDefaultTitle() {
		ComboBox box = new ComboBox(activity, Robolectric.buildAttributeSet().build());
		assertEquals("Instituições", ((Button) box.getChildAt(0)).getText().toString());
	}

	@Test
	public void singleSelectKeepsOneRowWhenSelectedAgainOrReloadedShorter() {
		ComboBox box = box("5", "10", "20", "30", "45");
		box.disableMultiSelect();
		box.selectItem(1);
		// Selecting the same row twice keeps it selected instead of toggling it off.
		box.selectItem(1);
		assertArrayEquals(new String[] { "10" }, box.getSelectedItems());

		tap(box, 4);
		// After "45" at row 4 is tapped, the items are reloaded with two rows. Tapping row 0 must
		// then leave "5" alone, so the earlier pick, now past the end, neither lingers nor breaks
		// getSelectedItems.
		box.setItems(new String[] { "5", "10" });
		tap(box, 0);
		assertArrayEquals(new String[] { "5" }, box.getSelectedItems());
	}

	@Test
	public void withoutSelectAllTheFirstRowIsAnOrdinaryRow() {
		ComboBox box = box("a", "b", "c");
		box.disableSelectAll();
		tap(box, 0);
		assertArrayEquals(new String[] { "a" }, box.getSelectedItems());
	}

	@Test
	public void aBoxWhoseScreenIsGoneIsNoLongerKept() throws Exception {
		ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
		ComboBox box = new ComboBox(screen.get());
		screen.get().setContentView(box);
		Field field = ComboBox.class.getDeclaredField("instances");
		field.setAccessible(true);
		// The list object is fetched once and checked again after destroy, so removal must change
		// this same list in place.
		List<?> instances = (List<?>) field.get(null);
		assertTrue(instances.contains(box));

		// Destroying the screen is what drops the box, which was registered when it was created.
		screen.pause().stop().destroy();
		assertFalse(instances.contains(box));
	}
}

/*
 * Robolectric tests of how ActionListManager fills the item list behind a CameraFilterAdapter, and
 * of how Filterutil maps effect names to GPUFilterType values. The list and the adapter are fields
 * built together, so what each init call puts in the list shows up in getItemCount and in bound
 * view holders. One test checks the size of each bar and each entry's type. The other sets and
 * deletes a stored preference, then checks the lock flags and badge of the mirror entries.
 */
package beauty.sweetselfie.camera.mackup.model.manager;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import beauty.sweetselfie.camera.mackup.adapter.CameraFilterAdapter;
import beauty.sweetselfie.camera.mackup.model.ActionItem;
import beauty.sweetselfie.camera.mackup.util.Filterutil;
import beauty.sweetselfie.camera.mackup.util.SharepreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import library.base.image.filter.gpu.GPUFilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionListManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<ActionItem> list = new ArrayList<>();
    /**
     * Built on the same list object that every init call fills.
     */
    private final CameraFilterAdapter adapter = new CameraFilterAdapter(context, 0, 0, list);

    /**
     * One list is refilled by three init calls and each size is checked exactly, so each call must
     * replace the earlier contents, not append to them. A name with no matching type yields null.
     */
    @Test
    public void barsHoldABackEntryThenEffectsFoundByTheirNames() {
        ActionListManager.initFilterAdapter(list, adapter);
        assertBar(17);
        ActionListManager.initLightAdapter(list, adapter);
        assertBar(18);
        ActionListManager.initMirrorAdapter(context, list, adapter);
        assertBar(3);
        for (Filterutil.FilterTypes type : Filterutil.FilterTypes.values()) {
            assertNotNull(type.name(), Filterutil.getFilterType(type));
        }
        assertSame(GPUFilterType.Strawberry, Filterutil.getFilterType(Filterutil.FilterTypes.STAWBERRY));
        assertSame(GPUFilterType.M5, Filterutil.getFilterType("M5"));
        assertNull(Filterutil.getFilterType("mirror 2"));
    }

    /**
     * Entry 0 is the back entry and has no type. Every later entry must hold the very same type
     * object that its resource name resolves to.
     */
    private void assertBar(int size) {
        assertEquals(size, adapter.getItemCount());
        assertNull(list.get(0).getType());
        for (ActionItem item : list.subList(1, size)) {
            assertSame(Filterutil.getFilterType(item.getResName()), item.getType());
        }
    }

    /**
     * Each step calls initMirrorAdapter again, so the lock flags reflect the preference as it is
     * when the list is built.
     */
    @Test
    public void mirrorItemsAreLockedOnlyWhileTheirKeyHoldsTheirName() {
        ActionListManager.initMirrorAdapter(context, list, adapter);
        assertEquals(View.GONE, lockBadge(1));
        SharepreferencesUtil.setSharepreferences(context);
        ActionListManager.initMirrorAdapter(context, list, adapter);
        assertTrue(list.get(1).isLockFlag() && list.get(2).isLockFlag());
        assertEquals(View.VISIBLE, lockBadge(2));
        SharepreferencesUtil.delSharepreferences(context);
        ActionListManager.initMirrorAdapter(context, list, adapter);
        assertFalse(list.get(1).isLockFlag() || list.get(2).isLockFlag());
    }

    /**
     * Makes a holder with a throwaway FrameLayout parent and view type 0, binds the position, and
     * returns the visibility of its lock view.
     */
    private int lockBadge(int position) {
        CameraFilterAdapter.ItemHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder(holder, position);
        return holder.lock.getVisibility();
    }
}

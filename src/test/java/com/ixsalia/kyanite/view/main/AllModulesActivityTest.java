package com.ixsalia.kyanite.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.vip.view.create.MemberCreateActivity;
import com.ixsalia.vip.view.query.MemberQueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The module grid: member operations open their screens with the kind of point change. */
@RunWith(RobolectricTestRunner.class)
public class AllModulesActivityTest {

    private static Intent tap(AllModulesActivity activity, RecyclerView grid, int position) {
        grid.getChildAt(position).performClick();
        return shadowOf(App.application).getNextStartedActivity();
    }

    @Test
    public void memberOperationsOpenCreatePresentAndDeduct() {
        LoginState.logIn("2009", "0", true, true, 1);
        AllModulesActivity activity = Robolectric.buildActivity(AllModulesActivity.class).setup().get();
        RecyclerView operations = activity.findViewById(R.id.list_member_operation);

        Intent create = tap(activity, operations, 0);
        assertEquals(MemberCreateActivity.class.getName(), create.getComponent().getClassName());
        assertFalse(create.hasExtra("POINT_TYPE"));
        Intent present = tap(activity, operations, 1);
        assertEquals(MemberQueryActivity.class.getName(), present.getComponent().getClassName());
        assertEquals(0, present.getIntExtra("POINT_TYPE", -1));
        assertEquals(1, tap(activity, operations, 2).getIntExtra("POINT_TYPE", -1));
        // the member analysis grid reaches the same deduct screen
        assertEquals(1, tap(activity, activity.findViewById(R.id.list_member_analysis), 1).getIntExtra("POINT_TYPE", -1));
    }

    @Test
    public void aClerkOfAnotherRoleIsRefusedTheMemberScreens() {
        LoginState.logIn("2010", "2", true, true, 1);
        AllModulesActivity activity = Robolectric.buildActivity(AllModulesActivity.class).setup().get();
        RecyclerView members = activity.findViewById(R.id.list_member);
        assertEquals(null, tap(activity, members, 0));
        assertEquals(activity.getString(R.string.pos_no_permission), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Hosts the order pages in one ViewPager whose adapter is built on the activity's support fragment
 * manager.
 */
package in.co.ixvoto.moomoofarms;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import in.co.ixvoto.moomoofarms.Adapter.DashboardAdapter;

/**
 * The order pager. The pages move each other through the static viewPager.
 */
public class DashboardActivity extends AppCompatActivity {

    /**
     * Reassigned on every onCreate, so it always points at the pager of the most recently created
     * activity.
     */
    public static ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dashboard);

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new DashboardAdapter(getSupportFragmentManager()));
    }
}

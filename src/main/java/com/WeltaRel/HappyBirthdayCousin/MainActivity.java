/*
 * onCreate builds two parallel lists: titles for the adapter and actions for taps. They stay in
 * step because each helper adds to both. List order therefore fixes positions: 0 and 1 are the
 * galleries, and 2 onward are the store links in the order added. Galleries open through
 * ActivityLauncher and so pass the interstitial, while store links call their own runIntent
 * directly.
 */
package com.WeltaRel.HappyBirthdayCousin;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher screen: the two galleries, then the store links, each opened when tapped.
 */
public class MainActivity extends ListActivity {

    /**
     * Index-aligned with actions; the adapter displays these strings.
     */
    private final List<String> titles = new ArrayList<String>();
    private final List<Runnable> actions = new ArrayList<Runnable>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addGallery(R.string.Gallery97688_activity_title, Gallery97688.class);
        addGallery(R.string.Gallery225352_activity_title, Gallery225352.class);
        addMarket(R.string.Market122403_sublink, () -> new Market122403().runIntent(this));
        addMarket(R.string.Market122404_sublink, () -> new Market122404().runIntent(this));
        addMarket(R.string.Market210572_sublink, () -> new Market210572().runIntent(this));
        addMarket(R.string.Market210573_sublink, () -> new Market210573().runIntent(this));
        addMarket(R.string.Market210574_sublink, () -> new Market210574().runIntent(this));
        addMarket(R.string.Market210575_sublink, () -> new Market210575().runIntent(this));
        addMarket(R.string.Market210576_sublink, () -> new Market210576().runIntent(this));
        addMarket(R.string.Market210577_sublink, () -> new Market210577().runIntent(this));
        addMarket(R.string.Market210580_sublink, () -> new Market210580().runIntent(this));
        addMarket(R.string.Market210581_sublink, () -> new Market210581().runIntent(this));
        addMarket(R.string.Market210582_sublink, () -> new Market210582().runIntent(this));
        addMarket(R.string.Market210583_sublink, () -> new Market210583().runIntent(this));
        addMarket(R.string.Market210584_sublink, () -> new Market210584().runIntent(this));
        addMarket(R.string.Market210585_sublink, () -> new Market210585().runIntent(this));
        addMarket(R.string.Market210586_sublink, () -> new Market210586().runIntent(this));
        addMarket(R.string.Market210587_sublink, () -> new Market210587().runIntent(this));
        addMarket(R.string.Market210588_sublink, () -> new Market210588().runIntent(this));
        addMarket(R.string.Market210589_sublink, () -> new Market210589().runIntent(this));

        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
    }

    private void addGallery(int titleRes, Class<?> gallery) {
        titles.add(getString(titleRes));
        // The gallery class is captured, so each tap builds a new intent.
        actions.add(() -> ActivityLauncher.launch(this, new Intent(this, gallery)));
    }

    /**
     * A store link is listed by its sublink.
     */
    private void addMarket(int sublinkRes, Runnable runIntent) {
        titles.add(getString(sublinkRes));
        // Store link taps bypass ActivityLauncher, so no interstitial precedes them.
        actions.add(runIntent);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The position maps straight to the action index because both lists were filled together;
        // e.g. position 2 runs the first store link.
        actions.get(position).run();
    }
}

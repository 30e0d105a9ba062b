package com.belteza.activity;

import android.content.Intent;

public class FeaturedNavActivity extends AbstractNavActivity {
    /**
     * An ID of 3 checks bottom-nav item 3 and loads rows through readFeaturedData.
     */
    private static final int ACTIVITY_ID = 3;

    /**
     * get activity ID in bottom navigation back respectively
     *
     * @return activity ID
     */
    @Override
    protected int getActivityId() {
        return ACTIVITY_ID;
    }

    @Override
    protected int getTabNo() {
        return 3;
    }

    @Override
    protected String getcategory() {
        return "featured";
    }

    @Override
    public void onItemClicked(Recipe item) {
        Intent intent = new Intent(this, DesActivity.class);
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }
}

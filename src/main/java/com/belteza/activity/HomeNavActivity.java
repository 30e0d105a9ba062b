package com.belteza.activity;

import android.content.Intent;

public class HomeNavActivity extends AbstractNavActivity {
    /**
     * An ID of 0 checks bottom-nav item 0 and loads rows through readFoodData.
     */
    private static final int ACTIVITY_ID = 0;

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
        return 0;
    }

    @Override
    protected String getcategory() {
        return "food";
    }

    @Override
    public void onItemClicked(Recipe item) {
        Intent intent = new Intent(this, DesActivity.class);
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }
}

package com.belteza.activity;

import android.content.Intent;

public class DesertNavActivity extends AbstractNavActivity {
    /**
     * An ID of 2 checks bottom-nav item 2 and loads rows through readDesertData.
     */
    private static final int ACTIVITY_ID = 2;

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
        return 1;
    }

    @Override
    protected String getcategory() {
        return "deserts";
    }

    @Override
    public void onItemClicked(Recipe item) {
        Intent intent = new Intent(this, DesActivity.class);
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }
}

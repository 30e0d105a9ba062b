package com.belteza.activity;

import android.content.Intent;

public class DrinksNavActivity extends AbstractNavActivity {
    /**
     * An ID of 1 checks bottom-nav item 1 and loads rows through readBeverageData.
     */
    private static final int ACTIVITY_ID = 1;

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
        return 2;
    }

    @Override
    protected String getcategory() {
        return "beverages";
    }

    @Override
    public void onItemClicked(Recipe item) {
        Intent intent = new Intent(this, DesActivity.class);
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }
}

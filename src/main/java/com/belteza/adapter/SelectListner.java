/*
 * Receives the Recipe of the row tapped in MyAdapter.
 */
package com.belteza.adapter;

import com.belteza.activity.Recipe;

public interface SelectListner {
    void onItemClicked(Recipe recipe);
}

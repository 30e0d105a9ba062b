package com.belteza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belteza.R;

/**
 * Looks up the list_item_post views once per holder. markedImage and unmarkedImage are the two
 * states of the feature toggle.
 */
public class MyViewHolder extends RecyclerView.ViewHolder {
    ImageView post, markedImage, unmarkedImage;
    TextView title, user;

    public MyViewHolder(@NonNull View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.titleTextView);
        user = itemView.findViewById(R.id.userTextView);
        post = itemView.findViewById(R.id.postImageView);
        markedImage = itemView.findViewById(R.id.sound1);
        unmarkedImage = itemView.findViewById(R.id.sound2);
    }
}

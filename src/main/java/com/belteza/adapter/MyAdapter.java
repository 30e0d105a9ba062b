package com.belteza.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belteza.R;
import com.belteza.activity.MyDatabaseHelper;
import com.belteza.activity.Recipe;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Binds recipes to list_item_post rows: the English name as title, the Sinhala text below it, an
 * image from assets, and a marked/unmarked image pair that toggles the "Yes" feature flag.
 */
public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

    Context context;
    List<Recipe> recipe;
    SelectListner listner;
    MyDatabaseHelper db;
    String feature = "";
    String images = "";

    public MyAdapter(Context context, List<Recipe> recipe,SelectListner listner) {
        this.context = context;
        // The list is copied, so later changes to the caller's list do not show here.
        this.recipe = new ArrayList<>(recipe);
        this.listner= listner;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_post, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        db = new MyDatabaseHelper(context);

        final String id = recipe.get(position).getId();
        final String num = recipe.get(position).getNum();
        final String category = recipe.get(position).getCategory();
        final String english = recipe.get(position).getEnglish();
        final String sinhalaE = recipe.get(position).getSinhalaE();
        final String sinhala = recipe.get(position).getSinhala();
        final String description = recipe.get(position).getDescription();
        final String dates = recipe.get(position).getDates();
        final String image = recipe.get(position).getImage();
        final String likes = recipe.get(position).getLikes();
        // feature is one field shared by all rows. It holds the value of the row bound or tapped
        // most recently.
        feature = recipe.get(position).getFeatures();

        holder.title.setText(english);
        holder.user.setText(sinhala);
        // A null image name, one shorter than 4 characters, or a missing asset throws here. The
        // error is logged and the row's image is cleared.
        try {
            // Images are bundled in assets as .webp, replacing the stored 4-character extension
            images = image.substring(0, image.length() - 4);
            // For example, "fish.jpg" becomes "fish.webp".
            images += ".webp";
            InputStream ims = context.getResources().getAssets().open(images);
            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            ims.close();
            holder.post.setImageBitmap(bitmap);

        } catch (Exception e) {
            e.printStackTrace();
            holder.post.setImageDrawable(null);
        }
        // "Yes" shows the marked image and hides the unmarked one. Any other value shows the
        // unmarked one.
        if (Objects.equals(feature, "Yes")){
            holder.markedImage.setVisibility(View.VISIBLE);
            holder.unmarkedImage.setVisibility(View.INVISIBLE);
        } else {
            holder.markedImage.setVisibility(View.INVISIBLE);
            holder.unmarkedImage.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.onItemClicked(recipe.get(position));
            }
        });
        holder.markedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flag, then writes the whole record back and keeps it in the list. The
                // other columns use the values captured when this row was bound.
                feature = "";
                holder.markedImage.setVisibility(View.INVISIBLE);
                holder.unmarkedImage.setVisibility(View.VISIBLE);
                db.updateData(id, num, category, english, sinhalaE, sinhala, description, dates, image, likes, feature);
                recipe.set(position, new Recipe(id, num, category, english, sinhalaE, sinhala, description, dates, image, likes, feature));
            }
        });
        holder.unmarkedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the flag to "Yes" and saves it the same way as the markedImage tap.
                feature = "Yes";
                holder.markedImage.setVisibility(View.VISIBLE);
                holder.unmarkedImage.setVisibility(View.INVISIBLE);
                db.updateData(id, num, category, english, sinhalaE, sinhala, description, dates, image, likes, feature);
                recipe.set(position, new Recipe(id, num, category, english, sinhalaE, sinhala, description, dates, image, likes, feature));
            }
        });

    }

    @Override
    public int getItemCount() {
        return recipe.size();
    }
}

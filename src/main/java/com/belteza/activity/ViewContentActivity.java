/*
 * Displays one Post that arrives through DataHolder rather than the intent. Its title and
 * description fill two text views, Picasso loads its picture from one of two base URLs plus the
 * post's image path, and the back view closes the screen.
 */
package com.belteza.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belteza.R;
import com.belteza.bean.Post;
import com.belteza.common.Common;
import com.belteza.common.DataHolder;
import com.squareup.picasso.Picasso;

/**
 * Shows the post put into DataHolder under "post". The extra user_post "true" reads the picture
 * from the users' image folder.
 */
public class ViewContentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_des_form);
        // The caller must store a Post under "post" before starting this screen, because the cast
        // and the getters below depend on it.
        Post post = (Post) DataHolder.getInstance().getData("post");
        ((TextView) findViewById(R.id.titleText)).setText(post.getTitle());
        ((TextView) findViewById(R.id.captionText)).setText(post.getDescription());
        // Only the exact string "true" picks USER_IMG_URL. A missing extra or any other value,
        // such as "TRUE", falls back to IMG_URL, and putting the constant first keeps a null extra
        // from throwing.
        String imgUrl = "true".equals(getIntent().getStringExtra("user_post")) ? Common.USER_IMG_URL : Common.IMG_URL;
        // The path is joined to the base with nothing added between them, so the base URL or
        // imgPath must supply the slash.
        Picasso.with(this).load(imgUrl + post.getImgPath()).into((ImageView) findViewById(R.id.imageView));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}

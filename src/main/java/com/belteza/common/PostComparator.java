/*
 * Orders posts by rate count, highest first.
 */
package com.belteza.common;

import com.belteza.bean.Post;

import java.util.Comparator;

public class PostComparator implements Comparator<Post> {
    @Override
    public int compare(Post t1, Post t2) {
        // The sign is reversed: counts 3 and 7 return 1, which puts 7 first.
        if(t1.getRateCount() < t2.getRateCount()){
            return 1;
        }else if(t1.getRateCount() > t2.getRateCount()){
            return -1;
        }else {
            return 0;
        }
    }
}

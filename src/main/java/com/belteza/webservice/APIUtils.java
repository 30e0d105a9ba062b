package com.belteza.webservice;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class APIUtils {

    /**
     * The picture as a multipart part of its own, under the given part name.
     */
    public static MultipartBody.Part getMultipartFromImage(File file, String partName) {
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }
}

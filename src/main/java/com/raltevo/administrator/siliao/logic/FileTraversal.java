/*
 * Pairs a folder name with its image paths and makes the pair Parcelable; writeToParcel and
 * readFromParcel must keep the same order, name first and then the list.
 */
package com.raltevo.administrator.siliao.logic;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class FileTraversal implements Parcelable {
    public String folderName;
    public List<String> imagePaths = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(folderName);
        out.writeList(imagePaths);
    }

    public static final Parcelable.Creator<FileTraversal> CREATOR = new Creator() {

        public FileTraversal readFromParcel(Parcel source) {
            FileTraversal image = new FileTraversal();
            image.folderName = source.readString();
            // readArrayList returns an ArrayList, so after unparceling imagePaths is an ArrayList
            // of the Strings written by writeList.
            image.imagePaths = source.readArrayList(FileTraversal.class.getClassLoader());
            return image;
        }

        public FileTraversal[] newFileTraversalArray(int size) {
            return null;
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newFileTraversalArray(size);
        }
    };

}

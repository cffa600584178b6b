/*
 * The parcel holds the identity as an int followed by the user as a Serializable. writeToParcel
 * writes them, and the protected constructor, called by CREATOR, reads them back in the same
 * order, so the two must change together.
 */
package com.fennorix.teacher.business.classes.teacherclassdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import com.fennorix.teacher.business.login.AppUser;

/**
 * 班级成员: one entry of the "members" list of a class, the member's identity in the class
 * (20401 班主任, 20402 副班主任, others teachers or students) and the user. Parcelable, because
 * the teacher management screens hand the member list on as an extra.
 */
@NotProguard
public class TeacherClassDetailUserBusiness implements Parcelable {

    private int identity;
    /**
     * Travels through readSerializable and a cast, so AppUser must stay Serializable.
     */
    private AppUser user;

    public TeacherClassDetailUserBusiness() {
    }

    protected TeacherClassDetailUserBusiness(Parcel in) {
        this.identity = in.readInt();
        // Same order as writeToParcel; a null user is written and read back as null.
        this.user = (AppUser) in.readSerializable();
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public AppUser getUser() {
        return user;
    }

    public void setUser(AppUser user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.identity);
        dest.writeSerializable(this.user);
    }

    @Override
    public int describeContents() {
        // Nothing in the parcel is a file descriptor, so no flags are reported.
        return 0;
    }

    public static final Creator<TeacherClassDetailUserBusiness> CREATOR = new Creator<TeacherClassDetailUserBusiness>() {
        @Override
        public TeacherClassDetailUserBusiness createFromParcel(Parcel source) {
            return new TeacherClassDetailUserBusiness(source);
        }

        @Override
        public TeacherClassDetailUserBusiness[] newArray(int size) {
            return new TeacherClassDetailUserBusiness[size];
        }
    };
}

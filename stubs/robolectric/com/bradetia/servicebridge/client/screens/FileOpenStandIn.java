// Stand-in for the device's file open (libcore.io.Linux.open, behind BitmapFactory.decodeFile and other reads of a path):
// Robolectric's ShadowLinux opens every file read-write (it picks the mode from the permission bits, not the flags), so
// reading a file that isn't there makes it, empty, where the device's open fails with ENOENT and makes nothing (the
// job's office pictures: a picture whose download failed would seem held, and never be asked for again). This one fails
// as the device's does when the file is missing and the flags don't ask to create it; the rest is ShadowLinux's. Its
// shadow is listed in robolectric.properties.
package com.bradetia.servicebridge.client.screens;

import android.os.Build;
import android.system.ErrnoException;
import android.system.OsConstants;

import java.io.File;
import java.io.FileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;

@Implements(className = "libcore.io.Linux", minSdk = Build.VERSION_CODES.O, isInAndroidSdk = false)
public class FileOpenStandIn extends ShadowLinux {

    @Implementation
    @Override
    protected FileDescriptor open(String path, int flags, int mode) throws ErrnoException {
        if ((flags & OsConstants.O_CREAT) == 0 && !new File(path).exists()) throw new ErrnoException("open", OsConstants.ENOENT);
        return super.open(path, flags, mode);
    }
}

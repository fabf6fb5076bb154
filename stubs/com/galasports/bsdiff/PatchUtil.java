/*
 * Stand-in for the third-party bspatch library com.galasports.bsdiff, which no registry serves:
 * a small replacement that applies a BSDIFF40 patch by handing the work to the served
 * io.sigpipe:jbsdiff.
 */
package com.galasports.bsdiff;

import io.sigpipe.jbsdiff.Patch;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PatchUtil {

    /** Writes newFile: oldFile with patchFile applied. */
    public static void doPatch(String oldFile, String newFile, String patchFile) throws Exception {
        byte[] old = Files.readAllBytes(Paths.get(oldFile));
        byte[] patch = Files.readAllBytes(Paths.get(patchFile));
        OutputStream out = new FileOutputStream(newFile);
        try {
            Patch.patch(old, patch, out);
        } finally {
            out.close();
        }
    }
}

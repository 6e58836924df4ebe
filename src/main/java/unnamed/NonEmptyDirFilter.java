/*
 * FileFilter that accepts a path only if it is a directory and com.tencent.b.a.b.a returns above
 * zero for it. Plain files are rejected before that call.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * The Class NonEmptyDirFilter.
 */
public final class NonEmptyDirFilter implements FileFilter {
    
    /*
     * (non-Javadoc)
     * 
     * @see java.io.FileFilter#accept(java.io.File)
     */
    @Override
    public boolean accept(File pathname) {
        return pathname.isDirectory() && com.tencent.b.a.b.a(pathname) > 0L;
    }
}

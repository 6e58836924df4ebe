package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * The Class SuffixFileFilter.
 */
public class SuffixFileFilter implements FileFilter {
    
    final com.tencent.b.a.b fileHelper;
    
    /**
     * Instantiates a new SuffixFileFilter.
     * 
     * @param fileHelper
     *            the fileHelper
     */
    public SuffixFileFilter(com.tencent.b.a.b fileHelper) {
        this.fileHelper = fileHelper;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.io.FileFilter#accept(java.io.File)
     */
    @Override
    public boolean accept(File file) {
        return file.getName().endsWith(fileHelper.j())
                && com.tencent.b.a.b.d(file) != -1;
    }
}

package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * The Class FileComparator.
 */
public class FileComparator implements Comparator {

    final com.tencent.b.a.b fileHelper;

    /**
     * Instantiates a new FileComparator.
     * 
     * @param fileHelper
     *            the fileHelper
     */
    public FileComparator(com.tencent.b.a.b fileHelper) {
        this.fileHelper = fileHelper;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(Object a, Object b) {
        return compareFiles((File) a, (File) b);
    }

    /**
     * Compare files.
     * 
     * @param a
     *            the first file
     * @param b
     *            the second file
     * @return the difference of the numbers read from the two files
     */
    public int compareFiles(File a, File b) {
        return com.tencent.b.a.b.d(a) - com.tencent.b.a.b.d(b);
    }
}

/*
 * Background thread that refreshes the neighbouring-cell list held by a com.tencent.a.b.d
 * instance. It reads a snapshot from the object returned by d.d, then swaps it into the list from
 * d.f while holding the lock from d.e.
 */
package unnamed;

import android.telephony.NeighboringCellInfo;

import java.util.List;

/**
 * The Class NeighboringCellUpdater.
 */
public final class NeighboringCellUpdater extends Thread {

    private com.tencent.a.b.d cellHelper;

    /**
     * Instantiates a new NeighboringCellUpdater.
     *
     * @param cellHelper
     *            the cellHelper
     */
    public NeighboringCellUpdater(com.tencent.a.b.d cellHelper) {
        this.cellHelper = cellHelper;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Thread#run()
     */
    @Override
    public final void run() {
        if (com.tencent.a.b.d.d(cellHelper) != null) {
            List<NeighboringCellInfo> cellList = com.tencent.a.b.d.d(cellHelper).getNeighboringCellInfo();
            // Only clear and addAll run under the lock, because the query happens before it. A
            // null snapshot leaves the old list untouched.
            synchronized (com.tencent.a.b.d.e(cellHelper)) {
                if (cellList != null) {
                    com.tencent.a.b.d.f(cellHelper).clear();
                    com.tencent.a.b.d.f(cellHelper).addAll(cellList);
                }

            }
        }
        // Runs even when d.d returned null, so d.a(cellHelper, false) is called on every pass.
        com.tencent.a.b.d.a(cellHelper, false);
    }

}

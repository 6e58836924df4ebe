/*
 * Runnable that acts only after a wait of 8000 ms from the time returned by com.tencent.a.b.f.a.
 */
package unnamed;

/**
 * The Class ScanTimeoutTask.
 */
public final class ScanTimeoutTask implements Runnable {

    private com.tencent.a.b.f locatorHelper;

    /**
     * Instantiates a new ScanTimeoutTask.
     *
     * @param locatorHelper
     *            the locatorHelper
     */
    public ScanTimeoutTask(com.tencent.a.b.f locatorHelper) {
        this.locatorHelper = locatorHelper;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // With f.a at 10000 and a current time of 17999, the gap is 7999 and nothing happens. From
        // 18000 on, the task calls f.b(...).a(0L) when that object's b() and c() are both true,
        // and calls f.c otherwise.
        if (System.currentTimeMillis() - com.tencent.a.b.f.a(locatorHelper) >= 8000L) {
            if (com.tencent.a.b.f.b(locatorHelper).b() && com.tencent.a.b.f.b(locatorHelper).c()) {
                com.tencent.a.b.f.b(locatorHelper).a(0L);
            } else {
                com.tencent.a.b.f.c(locatorHelper);
            }
        }
    }

}

package unnamed;

/**
 * The Class LocatorStarter.
 */
public final class LocatorStarter implements Runnable {

    private com.tencent.a.b.g locationEngine;

    /**
     * Instantiates a new LocatorStarter.
     *
     * @param locationEngine
     *            the locationEngine
     */
    public LocatorStarter(com.tencent.a.b.g locationEngine) {
        this.locationEngine = locationEngine;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        com.tencent.a.b.g.a(locationEngine);
    }

}

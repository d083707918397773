package com.huawei.ifield.ontom;

import org.junit.After;
import org.junit.Before;

import ontstub.OntStub;

/** Base of the tests that run the app against the stand-in ONT: fresh preferences, the ONT stopped after. */
public abstract class OntTestBase {
    protected OntStub ont;

    @Before
    public void freshPreferences() {
        OntTestSupport.freshPreferences();
    }

    @After
    public void stopOnt() {
        if (ont != null) {
            ont.stop();
        }
    }
}

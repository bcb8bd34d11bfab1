package com.galrotro.smart_monitor;

import controller.ControlPanelServer;

import org.junit.After;
import org.junit.Before;

/** Tests with the control panel stand-in running through each test, its hotspot reached by the app's socket. */
public abstract class PanelServerTest extends AppTest {

    protected ControlPanelServer panel;

    @Before
    public void openPanel() throws Exception {
        panel = ApModeTest.startPanel();
    }

    @After
    public void closePanel() throws Exception {
        ApModeTest.stopPanel(panel);
    }
}

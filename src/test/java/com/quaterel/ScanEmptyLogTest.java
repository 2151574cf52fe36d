package com.quaterel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quaterel.erp.other.ErpErrorHintActivity;
import com.quaterel.erp.other.ErpSalaryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** With nothing logged yet (a server of its own, so the log is empty). */
public class ScanEmptyLogTest extends ScanTestBase {

    /** An empty error log (the server says 没有数据) sends the worker on to the wage screen. */
    @Test
    public void emptyErrorLogOpensWages() {
        openFromMenu("其他功能", "错误日志", ErpErrorHintActivity.class);
        waitFor(() -> {
            Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && ErpSalaryActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertNotNull(startNext(ErpSalaryActivity.class));
    }
}

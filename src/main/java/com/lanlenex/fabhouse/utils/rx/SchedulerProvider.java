/*
 * Supplies RxJava schedulers for computation, I/O and UI work behind one interface.
 */
package com.lanlenex.fabhouse.utils.rx;

import io.reactivex.Scheduler;

public interface SchedulerProvider {
    Scheduler computation();

    Scheduler io();

    Scheduler ui();
}

package unnamed;

import com.sm3.sm3;

import java.util.TimerTask;

/**
 * Timer task that drives status polling and the idle state of one BaseScreen.
 */
public final class PollTask extends TimerTask {
    public PollTask(BaseScreen baseScreen) {
        screen = baseScreen;
    }

    public final void run() {
        // variable assignments
        BaseScreen s;

        // screen is not active: only let a pending idle state expire
        if (!(s = screen).running || !s.visible || s.paused) {
            // While the screen is hidden, paused or stopped, only a pending idle state is expired
            // after options.speed milliseconds. That way the screen is current when it returns.
            if (s.idle) {
                if (System.currentTimeMillis() - s.lastActivity > sm3.options.speed)
                {
                    s.idle = false;
                    s.update(false, true, true);
                }
            }

            // nothing more to do
            return;
        }

        // if the message has seen final state, don't check it again
        if (s.message.status != 4 && System.currentTimeMillis() - s.lastActivity > sm3.options.speed && !s.idle) {
            // Fetch result 2 starts an idle period from now; result 1 only redraws.
            if (s.message.status == 1) {
                int fetchResult;
                fetchResult = screen.fetchStatus(false);

                if (fetchResult == 2) {
                    s.lastActivity = System.currentTimeMillis();
                    s.idle = true;
                } else if (fetchResult == 1) {
                    s.update(false, true, false);
                }
            } else if (s.message.id == 3 ||
                       s.message.id == 1 ||
                       s.message.id == 2) {
                // The time is stamped and idle set before fetching, so the next fetch waits a full
                // options.speed interval.
                s.lastActivity = System.currentTimeMillis();
                s.idle = true;
                s.fetchStatus(true);
                s.repaint();
            } else {
                s.fetchStatus(true);
                s.idle = false;
                s.repaint();
            }
        }
    }

    public BaseScreen screen;
}

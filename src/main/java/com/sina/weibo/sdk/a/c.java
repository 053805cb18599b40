/*
 * Runs a background computation and delivers its result on the main thread. The callable M sets
 * its worker thread to priority O and calls the subclass's l(). The FutureTask N wraps M, and its
 * done() hook packs the result with this owner into an a holder. That holder is posted as message
 * 1 to the main-looper Handler x, which calls onPostExecute and moves the volatile state L from
 * b.U to b.W.
 */
package com.sina.weibo.sdk.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Base class that wraps a {@link Callable}.
 */
public abstract class c<Params, Progress, Result> {
  volatile int L = b.U;
  Params[] P;
  int O = 5;

  Handler x = new Handler(Looper.getMainLooper()) {
    @Override
    public final void handleMessage(Message message) {
      a data = (a)message.obj;
      if (message.what == 1) {
        // T holds the one value passed through a's varargs, so index 0 is the result; after a
        // cancellation that result is null.
        data.S.onPostExecute(data.T[0]);
        data.S.L = b.W;
        // Clearing obj drops the message's reference to the holder and its owner once it has been
        // delivered.
        message.obj = null;
      }
    }
  };

  abstract class c_2 extends FutureTask<Result>
      implements Comparable<Object> {
    int priority;

    public c_2(d callable) {
      super(callable);
      this.priority = callable.priority;
    }
  }

  abstract static class d<Params, Result> implements
      Callable<Result> {
    Params[] Y;
    int priority = 10;

    private d() {}
  }

  final d<Params, Result> M = new d<Params, Result>() {
    @Override
    public final Result call() {
      android.os.Process.setThreadPriority(O);
      return l();
    }
  };

  /**
   * Override me to do computations in background.
   */
  protected abstract Result l();

  /**
   * Override me to get results of {@link #l()} on the foreground
   * thread(You won't want to run long tasks here.).
   *
   * @param result The result from {@link #l()}
   */
  protected void onPostExecute(Result result) {}

  final FutureTask<Result> N = new FutureTask<Result>(M) {
    final c owner = c.this;

    @Override
    protected final void done() {
      Message message;
      Result result = null;
      try {
        result = get();
        message = x.obtainMessage(1, new a<Result>(owner,
            result));
        message.sendToTarget();
      } catch (InterruptedException e) {
        Log.w(c.class.getSimpleName(), e);
      } catch (ExecutionException e) {
        // Failures thrown inside l() are rethrown with their original cause attached.
        throw new RuntimeException("An error occured while executing doInBackground()",
            e.getCause());
      } catch (CancellationException e) {
        // A cancelled task still notifies the handler, with a null result.
        message = x.obtainMessage(1, new a<Result>(owner,
            result));
        message.sendToTarget();
      } catch (Throwable t) {
        throw new RuntimeException("An error occured while executing doInBackground()",
            t);
      }
    }
  };

  static final class a<Data> {
    final c S;
    final Data[] T;

    a(c owner, Data... data) {
      this.S = owner;
      this.T = data;
    }
  }

  public static final class b {
    public static final int U = 1, V = 2, W = 3;
    private static final int[] X = new int[]{1, 2, 3};

    /** Returns a copy of all state values. */
    public static int[] m() {
      // Cloning keeps callers from altering the shared array.
      return X.clone();
    }

    protected b() {}
  }
}

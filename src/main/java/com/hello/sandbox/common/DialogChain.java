package com.hello.sandbox.common;

/** Dialogs shown one after another; chains are ordered by priority. */
public class DialogChain {

    public static class Chain {
        public final int priority;

        public Chain(int priority) {
            this.priority = priority;
        }
    }

    public static int compareChains(Chain a, Chain b) {
        return Integer.compare(a.priority, b.priority);
    }
}

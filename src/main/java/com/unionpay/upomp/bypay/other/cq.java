package com.unionpay.upomp.bypay.other;

/** Base of the tasks that run against a handle g; a() does the work and gives its result. */
public abstract class cq {

	// Set to abandon the task: a() then gives -1 instead of reading a reply.
	public boolean a;

	public cq(g dt) {
	}

	public abstract Integer a();
}

package com.unionpay.upomp.bypay.other;

/** The handle a task (cq) is given. */
public class g {
}

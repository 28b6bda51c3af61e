/*
 * Serializable holder for one integer result code, read and written through a plain getter and
 * setter; it is 0 until set.
 */
package com.calsatix.mom.koudaieryun.net;

import java.io.Serializable;

public class ResNoEncryptionState implements Serializable {

protected int resultCode;



public ResNoEncryptionState() {
    super();
}

public int getResultCode() {
    return resultCode;
}

public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
}

}

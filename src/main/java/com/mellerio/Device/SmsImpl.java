/*
 * Receives the integer status codes from the payment and SMS flows.
 */
package com.mellerio.Device;

public interface SmsImpl 
{
    public void notifySMS(int state);
}

// Stand-in for Facebook's Audience Network SDK (no ad service can run here): why an ad failed.
package com.facebook.ads;

/**
 * This carries only a message, whereas the SDK's AdError also has an error code.
 */
public class AdError
{
    private final String errorMessage;

    public AdError(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }
}

// Stand-in for the AWS SDK's AmazonS3 client interface (the app only declares an unused field of this type).
package com.amazonaws.services.s3;

/**
 * Declares no methods, unlike the SDK interface, which declares the client's S3 operations.
 */
public interface AmazonS3 {
}

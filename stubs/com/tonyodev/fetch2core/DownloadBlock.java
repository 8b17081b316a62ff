// Stand-in for fetch2core DownloadBlock (the Fetch download library is not served here); the sequential downloader reports no blocks.
package com.tonyodev.fetch2core;

/**
 * Declares no members, unlike Fetch's DownloadBlock, which exposes the block's position and byte
 * progress.
 */
public interface DownloadBlock {
}

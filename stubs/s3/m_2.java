package s3;

import c2.O4;

import channel.MethodChannelResult;

// Flutter engine stand-in: the app-side handler of a method channel.
public interface m_2 {
    void k(O4 call, MethodChannelResult result);
}

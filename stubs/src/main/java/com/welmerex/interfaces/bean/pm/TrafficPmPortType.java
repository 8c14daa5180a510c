// Stand-in for the maker's client library: the kind of port a traffic top-N ranking covers.
package com.welmerex.interfaces.bean.pm;

public enum TrafficPmPortType {
    PORTTYPE_OLT_UPLINK_PORT,
    PORTTYPE_ONU_PON
}

package com.alipay.pushsdk.push.connection;

import com.alipay.pushsdk.push.connectionListener.ConnectListener;
import com.alipay.pushsdk.push.connectionListener.ConnectionListener;
import com.alipay.pushsdk.push.packet.Packet;
import com.alipay.pushsdk.push.packetListener.PacketListener;
import com.alipay.pushsdk.util.log.LogUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Abstract representation of a connection. Concrete classes will extend this
 * class and provide specific functionality depending on the connection type.
 * 
 */
public abstract class Connection
{
    
    /**
     * Shared across all connections so each instance gets a distinct sequence number.
     */
    private static final AtomicInteger connectionCounter = new AtomicInteger(0);
    
    protected final int connectionCounterValue = connectionCounter.getAndIncrement();
    
    /**
     * Copy-on-write so listeners can be iterated while others are added or removed.
     */
    protected final Collection<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
    
    /**
     * Keyed by listener, so adding the same listener again replaces its filter instead of adding a
     * duplicate.
     */
    protected final Map<PacketListener, ListenerWrapper> recvListeners = new ConcurrentHashMap<PacketListener, ListenerWrapper>();
    
    protected final Map<PacketListener, ListenerWrapper> sendListeners = new ConcurrentHashMap<PacketListener, ListenerWrapper>();
    
    protected final ConnectionConfiguration config;
    
    protected DataOutputStream writer;
    
    protected DataInputStream reader;
    
    /**
     * A single receiver, separate from recvListeners; each registration replaces the previous one.
     */
    protected PacketListener recvListener;
    
    /**
     * Creates a new connection with the specified configuration.
     * 
     * @param config the config class which includes the configuration and
     *            settings.
     */
    protected Connection(ConnectionConfiguration config)
    {
        this.config = config;
    }
    
    public void registerReceiverListener(PacketListener listener)
    {
        if (listener == null)
        {
            throw new NullPointerException("Packet listener is null.");
        }
        recvListener = listener;
    }
    
    protected ConnectionConfiguration getConfiguration()
    {
        return config;
    }
    
    /**
     * Returns the name of the service for this connection. This is a
     * convenience method that simply returns the name specified in the
     * connection configuration settings.
     * 
     * @return the name of the service.
     */
    public String getServiceName()
    {
        return config.getServiceName();
    }
    
    /**
     * Returns the address of the server host from the connection
     * configuration.
     * 
     * @return the address of the server host.
     */
    public String getHost()
    {
        return config.getHost();
    }
    
    /**
     * @return the port of the server host from the connection configuration.
     */
    public int getPort()
    {
        return config.getPort();
    }
    
    /**
     * @return whether the Connection is configured to try to reconnect upon
     *         disconnect with the server.
     */
    protected boolean isReconnectionAllowed()
    {
        return config.isReconnectionAllowed();
    }
    
    /**
     * Adds a connection listener to this connection that will be notified when
     * the connection closes or fails.
     * 
     * @param connectionListener a connection listener.
     */
    public void addConnectionListener(ConnectionListener connectionListener)
    {
        // Listeners can only be added while connected; a null listener is then silently ignored.
        if (!isConnected())
            throw new IllegalStateException("Not connected to server.");
        if (connectionListener == null)
            return;
        
        // Duplicates are skipped by equals; the check and add are not atomic together.
        if (!connectionListeners.contains(connectionListener))
            connectionListeners.add(connectionListener);
    }
    
    /**
     * Removes a connection listener from this connection.
     * 
     * @param connectionListener a connection listener.
     */
    public void removeConnectionListener(ConnectionListener connectionListener)
    {
        connectionListeners.remove(connectionListener);
    }
    
    protected Collection<ConnectionListener> getConnectionListeners()
    {
        return connectionListeners;
    }
    
    /**
     * Returns true if currently connected to the server.
     * 
     * @return true if connected.
     */
    public abstract boolean isConnected();
    
    /**
     * Registers a packet listener with this connection. A packet listener will
     * be invoked only when an incoming packet is received.
     * 
     * @param packetListener the packet listener to notify of new received
     *            packets.
     * @param packetFilter the packet filter to use.
     */
    public void addPacketListener(PacketListener packetListener, PacketFilter packetFilter)
    {
        if (packetListener == null)
        {
            throw new NullPointerException("Packet listener is null.");
        }
        ListenerWrapper wrapper = new ListenerWrapper(packetListener, packetFilter);
        recvListeners.put(packetListener, wrapper);
        LogUtil.d("Connection", "packageListener in the list is "
                + recvListeners.size());
    }
    
    /**
     * Removes a packet listener that was added to listener by using
     * {@link #addPacketListener(PacketListener, PacketFilter)}
     * 
     * @param packetListener
     */
    public void removePacketListener(PacketListener packetListener)
    {
        recvListeners.remove(packetListener);
    }
    
    protected Map<PacketListener, ListenerWrapper> getPacketListeners()
    {
        return recvListeners;
    }
    
    /**
     * Adds a packet listener that will be notified of any new Packets that are
     * sent to the server.
     * 
     * @param packetListener the packet listener to notify of new packets that
     *            were sent to the server.
     * @param packetFilter the packet filter to use.
     */
    public void addPacketSendingListener(PacketListener packetListener, PacketFilter packetFilter)
    {
        if (packetListener == null)
        {
            throw new NullPointerException("Packet listener is null.");
        }
        ListenerWrapper wrapper = new ListenerWrapper(packetListener, packetFilter);
        sendListeners.put(packetListener, wrapper);
        
    }
    
    /**
     * Removes a packet sending listener from the collection maintained by this
     * connection.
     * 
     * @param packetListener the packet listener.
     */
    public void removePacketSendingListener(PacketListener packetListener)
    {
        sendListeners.remove(packetListener);
    }
    
    protected Map<PacketListener, ListenerWrapper> getPacketSendingListeners()
    {
        return sendListeners;
    }
    
    /**
     * Process all PacketSendingListeners with <code>this</code> packet.
     * <p>
     * <p>Packets will normally be sent using the sendPacket methods of a
     * specific Connection implementation. Therefore, subclasses should normally
     * call this method every time a packet is send.
     * 
     * @param packet the packet being sent.
     */
    protected void firePacketSendingListeners(Packet packet)
    {
        // Each wrapper applies its own filter before calling its listener.
        for (ListenerWrapper sendListener : sendListeners.values())
            sendListener.notifyListener(packet);
    }
    
    /**
     * Connect to the server.
     * 
     * @throws PushException
     */
    public abstract void connect(ConnectListener connectListener) throws PushException;
    
    /**
     * Close the socket, set the isConnected() to be false
     * 
     */
    public abstract void disconnect();
    
    /**
     * Return the user of the server.
     * 
     * @return the user.
     */
    public abstract String getUser();
    
    /**
     * Sends a packet.
     * 
     * @param packet
     */
    public abstract void sendPacket(Packet packet);
    
    /**
     * Return the connection ID for this connection, which is used in packet
     * filter to determine if a packet comes over this connection.
     * 
     * @return the connection ID or null if not applicable.
     */
    public abstract String getConnectionID();
    
    /**
     * Wraps a packet listener together with its optional packet filter.
     * 
     */
    protected static class ListenerWrapper
    {
        private PacketListener packetListener;
        
        private PacketFilter packetFilter;
        
        public ListenerWrapper(PacketListener packetListener, PacketFilter packetFilter)
        {
            this.packetListener = packetListener;
            this.packetFilter = packetFilter;
        }
        
        /**
         * A null filter passes every packet.
         */
        public void notifyListener(Packet packet)
        {
            if (packetFilter == null || packetFilter.accept(packet))
            {
                packetListener.processPacket(packet);
            }
        }
    }
    
}

/*
 * Tracks which push gateway to connect to and how often it has failed, using three PushPreferences
 * keys: the current server, its failure count as a decimal string, and a comma-separated list of
 * configured servers. getServerInfo picks the current server, seeding it from the first list
 * entry, and once the count reaches MAX_SERVER_TRY_CONN it moves to the next list entry or to the
 * default gateway built from app meta-data. Callers report failures through incFailedCnt and
 * successes through resetFailedCnt. toNextServer forces a move ahead, and setCfgServerList
 * replaces the list and clears the current choice.
 */
package com.alipay.pushsdk.push;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.pushsdk.util.PushPreferences;
import com.alipay.pushsdk.util.PushUtil;
import com.alipay.pushsdk.util.log.LogUtil;

public class PushServerInfo
{
    private static final String LOGTAG = LogUtil.makeLogTag(PushServerInfo.class);
    
    /**
     * Failure count at which getServerInfo gives up on the stored server; with 3, the call after
     * the third counted failure switches servers.
     */
    public static final int MAX_SERVER_TRY_CONN = 3;
    
    /**
     * Passed to String.split, so it is read as a regular expression; a comma matches only itself.
     */
    private static String SERVER_LIST_SEPERATER = ",";
    
    private Context mContext;
    
    public PushServerInfo(Context context)
    {
        mContext = context;
    }
    
    public void incFailedCnt(String mUseServer)
    {
        PushPreferences pref = PushPreferences.getInstance(mContext);
        String curServer = pref.getString("CONNECT_SERVER_INFO");
        String serverCnt = pref.getString("CONNECT_SERVER_CNT");
        LogUtil.d(LOGTAG, "incFailedCnt usedServer=" + mUseServer + ", curServer=" + curServer
                + ", serverCnt=" + serverCnt);
        // A failure reported for a server other than the stored one is ignored, so it does not
        // count against the server that replaced it. When nothing is stored at all, the count
        // still grows.
        if (curServer != null && !curServer.equalsIgnoreCase(mUseServer))
        {
            LogUtil.d(LOGTAG, "incFailedCnt diff server!");
            return;
        }
        int count = 1;
        if (serverCnt != null && serverCnt.length() > 0)
        {
            // The stored count is parsed and bumped; for example, a stored "2" is written back as
            // "3".
            count += Integer.valueOf(serverCnt);
        }
        LogUtil.d(LOGTAG, "incFailedCnt count=" + count);
        pref.putString("CONNECT_SERVER_CNT", String.valueOf(count));
    }
    
    public void resetFailedCnt(String server)
    {
        PushPreferences pref = PushPreferences.getInstance(mContext);
        String curServer = pref.getString("CONNECT_SERVER_INFO");
        // The stored server is switched only when one is already stored and differs from this one.
        // The count is zeroed in every case.
        if (curServer != null && !curServer.equalsIgnoreCase(server))
        {
            LogUtil.d(LOGTAG, "resetFailedCnt curServer=" + curServer + ", server=" + server);
            // update the newer server
            pref.putString("CONNECT_SERVER_INFO", server);
        }
        LogUtil.d(LOGTAG, "resetFailedCnt count will be reset");
        pref.putString("CONNECT_SERVER_CNT", "0");
    }
    
    public void setCfgServerList(String serverList)
    {
        if (serverList != null && serverList.length() > 0)
        {
            PushPreferences pref = PushPreferences.getInstance(mContext);
            pref.putString("CONNECT_SERVER_LIST", serverList);
            
            // reset the try state
            cleanTryServer();
        }
    }
    
    private void cleanTryServer()
    {
        PushPreferences pref = PushPreferences.getInstance(mContext);
        // An empty current server makes the next getServerInfo start again from list index 0.
        pref.putString("CONNECT_SERVER_INFO", "");
        pref.putString("CONNECT_SERVER_CNT", "0");
    }
    
    public int getFailedCnt(String server)
    {
        PushPreferences pref = PushPreferences.getInstance(mContext);
        String curServer = pref.getString("CONNECT_SERVER_INFO");
        LogUtil.d(LOGTAG, "getFailedCnt curServer=" + curServer + ", server=" + server);
        int count = 0;
        // Returns 0 for any server that is not the stored one. A stored server with no count gets
        // "0" written for it.
        if (curServer != null && curServer.equalsIgnoreCase(server))
        {
            String countStr = pref.getString("CONNECT_SERVER_CNT");
            if (countStr != null && countStr.length() > 0)
            {
                count = Integer.valueOf(countStr);
            }
            else
            {
                resetFailedCnt(server);
            }
        }
        LogUtil.d(LOGTAG, "getFailedCnt count=" + count);
        return count;
    }
    
    public boolean isDefaultServer(String server)
    {
        String targetServer = this.getDefaultServer();
        // Compared case-insensitively with the gw:port string built from the rome.push.gw and
        // rome.push.port meta-data entries.
        if (targetServer.equalsIgnoreCase(server))
        {
            return true;
        }
        
        return false;
    }
    
    // get default server address: xxxxx:port
    private String getDefaultServer()
    {
        String gw = PushUtil.getMetaData(mContext, "rome.push.gw");
        String port = PushUtil.getMetaData(mContext, "rome.push.port");
        
        String serverInfo = gw + ":" + port;
        LogUtil.d("getDefaultServer is:" + serverInfo);
        
        return serverInfo;
    }
    
    // index start with 0
    private String getServerByIndex(int index)
    {
        PushPreferences pref = PushPreferences.getInstance(mContext);
        String serverList = pref.getString("CONNECT_SERVER_LIST");
        // Returns "" when no list is stored or it is empty, and the default gateway when the index
        // is past the end. For example, with list "a:80,b:80", index 1 gives "b:80" and index 2
        // gives the default.
        String target = "";
        if (serverList != null)
        {
            int serverLen = serverList.length();
            LogUtil.d(LOGTAG, "getServerByIndex serverLen=" + serverLen + ", serverList="
                    + serverList);
            if (serverList != null && serverLen > 0)
            {
                String[] serverSeg = serverList.split(SERVER_LIST_SEPERATER);
                
                if (index < serverSeg.length)
                {
                    target = serverSeg[index];
                }
                else
                {
                    target = this.getDefaultServer();
                }
            }
        }
        else
        {
            LogUtil.d(LOGTAG, "getServerByIndex serverList is null.");
        }
        LogUtil.d(LOGTAG, "getServerByIndex index=" + index + ", server=" + target);
        return target;
    }
    
    private int getIndexByServer(String server)
    {
        // -1 means no match: the server is empty, no list is stored, or the server is not listed.
        // Otherwise this is the index of the first case-insensitive match.
        int index = -1;
        if (server != null && server.length() != 0)
        {
            PushPreferences pref = PushPreferences.getInstance(mContext);
            String serverList = pref.getString("CONNECT_SERVER_LIST");
            LogUtil.d(LOGTAG, "getIndexByServer serverList=" + serverList);
            if (serverList != null && serverList.length() > 0)
            {
                String[] serverSeg = serverList.split(SERVER_LIST_SEPERATER);
                LogUtil.d(LOGTAG, "getIndexByServer serverList.len=" + serverSeg.length);
                for (int i = 0; i < serverSeg.length; i++)
                {
                    if (server.equalsIgnoreCase(serverSeg[i]))
                    {
                        index = i;
                        break;
                    }
                }
            }
            LogUtil.d(LOGTAG, "getIndexByServer server=" + server + ", index=" + index);
        }
        return index;
    }
    
    public void toNextServer()
    {
        String curServer = getServerInfo();
        // getServerInfo may itself seed or rotate the stored server first. Nothing moves away from
        // the default gateway, and an empty result means there is neither a stored server nor a
        // list.
        if (curServer.length() == 0 || isDefaultServer(curServer))
        {
            LogUtil.d(LOGTAG, "toNextServer return directly.");
            return;
        }
        int curIndex = getIndexByServer(curServer);
        // An unlisted server gives -1, so this moves to index 0, and the last listed server leads
        // to the default. resetFailedCnt then stores the new server with a count of 0.
        String nextServer = getServerByIndex(curIndex + 1);
        LogUtil.d(LOGTAG, "toNextServer nextServer=" + nextServer);
        resetFailedCnt(nextServer);
    }
    
    public String getServerInfo()
    {
        PushPreferences pref = PushPreferences.getInstance(mContext);
        String target = pref.getString("CONNECT_SERVER_INFO");
        LogUtil.d(LOGTAG, "getServerInfo curServer=" + target);
        // With nothing stored, the first list entry is stored with a count of 0. With no list, ""
        // is returned and nothing is stored.
        if (target == null || target.length() == 0)
        {
            LogUtil.d(LOGTAG, "getServerInfo index=0");
            target = getServerByIndex(0);
            LogUtil.d(LOGTAG, "getServerInfo by index target=" + target);
            if (TextUtils.isEmpty(target))
                return "";
            
            pref.putString("CONNECT_SERVER_INFO", target);
            resetFailedCnt(target);
        }
        
        int count = getFailedCnt(target);
        // With list "a:80,b:80", a current "a:80" at count 3 moves to "b:80", and "b:80" at count
        // 3 moves past the end to the default. The default is not in the list, so later failures
        // give -1 and the default is kept.
        if (count >= MAX_SERVER_TRY_CONN)
        {
            LogUtil.d(LOGTAG, "getServerInfo count(" + count + ") beyond MAX_SERVER_TRY_CONN!");
            
            int curIndex = getIndexByServer(target);
            if (curIndex == -1)
            {
                LogUtil.d("getServerInfo curIndex = -1 use default");
                target = getDefaultServer();
            }
            else
            {
                String serverList = pref.getString("CONNECT_SERVER_LIST");
                if (serverList != null && serverList.length() > 0)
                {
                    target = getServerByIndex(curIndex + 1);
                }
                else
                {
                    target = getDefaultServer();
                }
            }
            
            // The chosen server is stored and its count zeroed, so the following failures are
            // counted against it.
            pref.putString("CONNECT_SERVER_INFO", target);
            resetFailedCnt(target);
        }
        LogUtil.d(LOGTAG, "getServerInfo target=" + target);
        return target;
    }
}

/*
 * Binder interface with two String queries, getName and getSummary, usable in the same process or
 * across processes. Stub is the service-side base class: onTransact checks the interface token and
 * writes each result into the reply parcel. Proxy is the client side: it writes the token, sends
 * the matching transaction code and reads back the result. asInterface picks between the local
 * object and a Proxy.
 */
package unnamed;

import android.os.IBinder;

/**Android AIDL interface                                  */  
public interface RemoteStringService extends android.os.IInterface{  
        
    /**Local-side IBinder implementation */  
    public static abstract class Stub extends android.os.Binder implements RemoteStringService{  
        /**
         * Both Proxy and Stub must use this same token, because enforceInterface compares the one
         * the Proxy writes.
         */
        private static final java.lang.String DESCRIPTOR = "";
        /** Construct the stub and attach it to the interface. */  
        public Stub() {  
            // Registering the descriptor lets queryLocalInterface return this object for
            // same-process callers.
            this.attachInterface(this, DESCRIPTOR);  
        }  
              
        /**Cast an IBinder object into a RemoteStringService interface, 
        *generating a proxy if needed. 
        */  
        public static RemoteStringService asInterface(android.os.IBinder obj) {  
            // A null binder gives null.
            if ((obj == null)) {  
                return null;  
            }  
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A same-process binder returns the implementation itself, so calls skip parcels
            // entirely. Otherwise calls go through a Proxy.
            if (((iin != null) && (iin instanceof RemoteStringService))) {  
                return ((RemoteStringService) iin);  
            }  
            return new RemoteStringService.Stub.Proxy(obj);  
        }  
              
        @Override public android.os.IBinder asBinder() {  
            return this;  
        }  
              
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {  
            switch (code) {  
                // Lets clients ask for the descriptor without calling a method.
                case INTERFACE_TRANSACTION: {  
                    reply.writeString(DESCRIPTOR);  
                    return true;  
                }  
                case TRANSACTION_getName: {  
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);  
                    java.lang.String _result = this.getName();
                    // writeNoException must come before the result, because the Proxy calls
                    // readException before readString.
                    reply.writeNoException();  
                    reply.writeString(_result);  
                    return true;  
                }  
                case TRANSACTION_getSummary: {  
                    data.enforceInterface(DESCRIPTOR);  
                    java.lang.String _result = this.getSummary();
                    reply.writeNoException();  
                    reply.writeString(_result);  
                    return true;  
                }  
            }  
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);  
        }  
          
        /**Proxy class that forwards calls to a remote RemoteStringService */  
        static class Proxy implements RemoteStringService {  
            private android.os.IBinder remote;  
            Proxy(android.os.IBinder remote) {  
                this.remote = remote;  
            }  
              
            @Override public android.os.IBinder asBinder() {  
                return this.remote;  
            }  
              
            public java.lang.String getInterfaceDescriptor() {  
                return DESCRIPTOR;  
            }  
              
            @Override public java.lang.String getName() throws android.os.RemoteException {  
                // Parcels come from the shared pool and go back in the finally block, even when
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {  
                    _data.writeInterfaceToken(DESCRIPTOR);  
                    // Flag 0 makes the call synchronous: it waits for the reply.
                    this.remote.transact(Stub.TRANSACTION_getName, _data, _reply, 0);  
                    // Rethrows any exception the Stub recorded in the reply.
                    _reply.readException();  
                    _result = _reply.readString();  
                } finally{  
                    _reply.recycle();  
                    _data.recycle();  
                }  
                return _result;  
            }  
              
            @Override public java.lang.String getSummary() throws android.os.RemoteException {  
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {  
                    _data.writeInterfaceToken(DESCRIPTOR);  
                    this.remote.transact(Stub.TRANSACTION_getSummary, _data, _reply, 0);  
                    _reply.readException();  
                    _result = _reply.readString();  
                } finally{  
                    _reply.recycle();  
                    _data.recycle();  
                }  
                return _result;  
            }  
        }  
        /**
         * Codes are FIRST_CALL_TRANSACTION plus a fixed offset. Both sides must agree on the
         * offsets, so their order must not change.
         */
        static final int TRANSACTION_getName = (IBinder.FIRST_CALL_TRANSACTION + 0);  
        static final int TRANSACTION_getSummary = (IBinder.FIRST_CALL_TRANSACTION + 1);  
    }  
      
    public java.lang.String getName() throws android.os.RemoteException;  
      
    public java.lang.String getSummary() throws android.os.RemoteException;  
}

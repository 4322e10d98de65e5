/*
 * Supplies frontdesk-specific objects wherever OPeNDAP code creates variables through a
 * BaseTypeFactory. Each method serves one DAP type and returns a newly constructed Fd-prefixed
 * object of a type assignable to it. Nothing is cached or shared between calls, so each caller
 * owns what it receives. The overloads that take a String pass it unchanged to the matching
 * constructor. The no-argument overloads use the no-argument constructors.
 */
package fr.lorlerex.oceanotron.frontdesk.opendap.type;

import opendap.dap.BaseTypeFactory;
import opendap.dap.DArray;
import opendap.dap.DByte;
import opendap.dap.DFloat32;
import opendap.dap.DFloat64;
import opendap.dap.DGrid;
import opendap.dap.DInt16;
import opendap.dap.DInt32;
import opendap.dap.DList;
import opendap.dap.DSequence;
import opendap.dap.DString;
import opendap.dap.DStructure;
import opendap.dap.DUInt16;
import opendap.dap.DUInt32;
import opendap.dap.DURL;

/**
 * Has no fields, so a single instance can serve any number of callers and threads.
 */
public class FrontDeskServerFactory implements BaseTypeFactory  
{

    
    /**
     * Nothing to set up; the no-argument constructor lets code that only knows the interface
     * instantiate the factory.
     */
    public FrontDeskServerFactory() 
    {       
    }
    
    public DByte newDByte()
    {
        return new FdByte();
    }
    public DByte newDByte(String n)
    {
        return new FdByte(n);
    }
    public DInt16 newDInt16()
    {
        return new FdI16();
    }
    public DInt16 newDInt16(String n)
    {
        return new FdI16(n);
    }
    
    public DUInt16 newDUInt16()
    {
        return new FdUI16();
    }
    
    public DUInt16 newDUInt16(String n)
    {
        return new FdUI16(n);
    }
    
    public DInt32 newDInt32()
    {
        return new FdI32();
    }
    
    public DInt32 newDInt32(String n)
    {
        return new FdI32(n);
    }
    public DUInt32 newDUInt32()
    {
        return new FdUI32();
    }
    public DUInt32 newDUInt32(String n)
    {
        return new FdUI32(n);
    }
    
    public DFloat32 newDFloat32()
    {
        return new FdF32();
    }
    
    public DFloat32 newDFloat32(String n)
    {
        return new FdF32(n);
    }
    
    public DFloat64 newDFloat64()
    {
        return new FdF64();
    }
    public DFloat64 newDFloat64(String n)
    {
        return new FdF64(n);
    }
    
    
    public DString newDString()
    {
        return new FdString();
    }
    
    public DString newDString(String n)
    {
        return new FdString(n);
    }
    
    
    public DURL newDURL()
    {
        return new FdURL();
    }
    public DURL newDURL(String n)
    {
        return new FdURL(n);
    }
    
    
    /**
     * Arrays, lists, grids, structures and sequences are returned the same way as the scalar
     * types, each as a fresh object from its no-argument or named constructor.
     */
    public DArray newDArray()
    {
        return new FdArray();
    }
    
    public DArray newDArray(String n)
    {
        return new FdArray(n);
    }
    
    
    public DList newDList()
    {
        return new FdList();
    }
    
    public DList newDList(String n)
    {
        return new FdList(n);
    }
    
    
    public DGrid newDGrid()
    {
        return new FdGrid();
    }
    
    public DGrid newDGrid(String n)
    {
        return new FdGrid(n);
    }
    
    
    public DStructure newDStructure()
    {
        return new FdStruct();
    }
    
    public DStructure newDStructure(String n)
    {
        return new FdStruct(n);
    }
    
    
    public DSequence newDSequence()
    {
        return new FdSeq();
    }
    
    public DSequence newDSequence(String n)
    {
        return new FdSeq(n);
    }

}
